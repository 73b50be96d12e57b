/*
 * Callback for addGroupMember: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle an AddGroupMemberResponse.
 */
package KK;

abstract public class Callback_GroupMessage_addGroupMember extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<AddGroupMemberResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__addGroupMember_completed(this, __result);
    }
}
