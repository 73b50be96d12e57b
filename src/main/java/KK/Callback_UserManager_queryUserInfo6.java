/*
 * Handles the completion of an asynchronous queryUserInfo6 call through UserManagerPrxHelper;
 * subclasses receive a QueryUserInfoResponse6 or an exception.
 */
package KK;

abstract public class Callback_UserManager_queryUserInfo6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<QueryUserInfoResponse6>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__queryUserInfo6_completed(this, __result);
    }
}
