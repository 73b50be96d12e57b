/*
 * Handles the completion of an asynchronous logout call through UserManagerPrxHelper; subclasses
 * receive a LogoutResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_logout extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<LogoutResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__logout_completed(this, __result);
    }
}
