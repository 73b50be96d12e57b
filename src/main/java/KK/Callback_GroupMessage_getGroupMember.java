/*
 * Callback for getGroupMember: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a GetGroupMemberResponse.
 */
package KK;

abstract public class Callback_GroupMessage_getGroupMember extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetGroupMemberResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getGroupMember_completed(this, __result);
    }
}
