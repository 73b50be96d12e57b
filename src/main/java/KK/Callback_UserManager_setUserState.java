/*
 * Handles the completion of an asynchronous setUserState call through UserManagerPrxHelper;
 * subclasses receive a SetUserStateResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_setUserState extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SetUserStateResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__setUserState_completed(this, __result);
    }
}
