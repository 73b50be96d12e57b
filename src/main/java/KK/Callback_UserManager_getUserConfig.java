/*
 * Handles the completion of an asynchronous getUserConfig call through UserManagerPrxHelper;
 * subclasses receive a GetUserConfigResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_getUserConfig extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetUserConfigResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__getUserConfig_completed(this, __result);
    }
}
