/*
 * Callback for applyJoinGroup: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle an ApplyJoinGroupResponse.
 */
package KK;

abstract public class Callback_GroupMessage_applyJoinGroup extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ApplyJoinGroupResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__applyJoinGroup_completed(this, __result);
    }
}
