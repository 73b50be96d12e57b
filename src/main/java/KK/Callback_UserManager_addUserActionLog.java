/*
 * Handles the completion of an asynchronous addUserActionLog call through UserManagerPrxHelper;
 * subclasses receive an AddUserActionLogResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_addUserActionLog extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<AddUserActionLogResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__addUserActionLog_completed(this, __result);
    }
}
