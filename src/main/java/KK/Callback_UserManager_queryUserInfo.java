/*
 * Handles the completion of an asynchronous queryUserInfo call through UserManagerPrxHelper;
 * subclasses receive a QueryUserInfoResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_queryUserInfo extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<QueryUserInfoResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__queryUserInfo_completed(this, __result);
    }
}
