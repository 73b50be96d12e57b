/*
 * Handles the completion of an asynchronous lockUser call through UserManagerPrxHelper; subclasses
 * receive a LockUserResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_lockUser extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<LockUserResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__lockUser_completed(this, __result);
    }
}
