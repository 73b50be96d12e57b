/*
 * Handles the completion of an asynchronous userAuth call through UserManagerPrxHelper; subclasses
 * receive an AuthResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_userAuth extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<AuthResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__userAuth_completed(this, __result);
    }
}
