/*
 * Handles the completion of an asynchronous login call through UserManagerPrxHelper; subclasses
 * receive a LoginResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_login extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<LoginResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__login_completed(this, __result);
    }
}
