/*
 * Handles the completion of an asynchronous setUserConfig call through UserManagerPrxHelper;
 * subclasses receive a SetUserConfigResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_setUserConfig extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SetUserConfigResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__setUserConfig_completed(this, __result);
    }
}
