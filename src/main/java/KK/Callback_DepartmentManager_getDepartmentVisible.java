/*
 * Callback for getDepartmentVisible: the final __completed passes each result to
 * DepartmentManagerPrxHelper; subclasses then handle a GetDepartmentVisibleResponse.
 */
package KK;

abstract public class Callback_DepartmentManager_getDepartmentVisible extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDepartmentVisibleResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getDepartmentVisible_completed(this, __result);
    }
}
