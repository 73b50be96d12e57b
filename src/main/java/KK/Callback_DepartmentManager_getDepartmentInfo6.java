/*
 * Callback for getDepartmentInfo6: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetDepartmentInfoResponse6.
 */
package KK;

abstract public class Callback_DepartmentManager_getDepartmentInfo6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDepartmentInfoResponse6>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getDepartmentInfo6_completed(this, __result);
    }
}
