/*
 * Callback for getDepartmentInfo: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetDepartmentInfoResponse.
 */
package KK;

abstract public class Callback_DepartmentManager_getDepartmentInfo extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDepartmentInfoResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getDepartmentInfo_completed(this, __result);
    }
}
