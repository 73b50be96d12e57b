/*
 * Callback for getDepartmentList: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetDepartmentListResponse.
 */
package KK;

abstract public class Callback_DepartmentManager_getDepartmentList extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDepartmentListResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getDepartmentList_completed(this, __result);
    }
}
