/*
 * Handles the completion of an asynchronous getUserState call through UserManagerPrxHelper;
 * subclasses receive a GetUserStateResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_getUserState extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetUserStateResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__getUserState_completed(this, __result);
    }
}
