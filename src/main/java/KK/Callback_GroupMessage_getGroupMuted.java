/*
 * Abstract callback for getGroupMuted; its completion goes to GroupMessagePrxHelper to finish the
 * call and pass on the GetGroupMutedResponse.
 */
package KK;

abstract public class Callback_GroupMessage_getGroupMuted extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetGroupMutedResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getGroupMuted_completed(this, __result);
    }
}
