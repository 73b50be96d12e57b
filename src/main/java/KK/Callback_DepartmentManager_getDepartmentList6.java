/*
 * Callback for getDepartmentList6: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetDepartmentListResponse6.
 */
package KK;

abstract public class Callback_DepartmentManager_getDepartmentList6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDepartmentListResponse6>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getDepartmentList6_completed(this, __result);
    }
}
