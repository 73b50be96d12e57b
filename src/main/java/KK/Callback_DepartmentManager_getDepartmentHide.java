/*
 * Abstract callback for getDepartmentHide; its completion goes to DepartmentManagerPrxHelper,
 * which finishes the call and passes on the GetDepartmentHideResponse.
 */
package KK;

abstract public class Callback_DepartmentManager_getDepartmentHide extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDepartmentHideResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DepartmentManagerPrxHelper.__getDepartmentHide_completed(this, __result);
    }
}
