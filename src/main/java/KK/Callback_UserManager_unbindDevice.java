/*
 * Handles the completion of an asynchronous unbindDevice call through UserManagerPrxHelper;
 * subclasses receive an UnbindDeviceResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_unbindDevice extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<UnbindDeviceResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__unbindDevice_completed(this, __result);
    }
}
