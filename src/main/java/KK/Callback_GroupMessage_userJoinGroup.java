/*
 * Handles the completion of an asynchronous userJoinGroup call through GroupMessagePrxHelper;
 * subclasses receive a UserJoinGroupResponse or an exception.
 */
package KK;

abstract public class Callback_GroupMessage_userJoinGroup extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<UserJoinGroupResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__userJoinGroup_completed(this, __result);
    }
}
