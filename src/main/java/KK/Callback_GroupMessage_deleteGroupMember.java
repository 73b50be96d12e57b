/*
 * Callback for deleteGroupMember: the final __completed passes each result to
 * GroupMessagePrxHelper; subclasses then handle a DeleteGroupMemberResponse.
 */
package KK;

abstract public class Callback_GroupMessage_deleteGroupMember extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<DeleteGroupMemberResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__deleteGroupMember_completed(this, __result);
    }
}
