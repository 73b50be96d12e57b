/*
 * Handles the completion of an asynchronous getSsoTokenForUnLoginUser call through
 * UserManagerPrxHelper; subclasses receive the GetSsoTokenNewResponse type shared with
 * getSsoTokenNew.
 */
package KK;

abstract public class Callback_UserManager_getSsoTokenForUnLoginUser extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSsoTokenNewResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__getSsoTokenForUnLoginUser_completed(this, __result);
    }
}
