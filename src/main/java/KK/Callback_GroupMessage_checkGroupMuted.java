/*
 * Abstract callback for checkGroupMuted; its completion goes to GroupMessagePrxHelper to finish
 * the call and pass on the CheckGroupMutedResponse.
 */
package KK;

abstract public class Callback_GroupMessage_checkGroupMuted extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CheckGroupMutedResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__checkGroupMuted_completed(this, __result);
    }
}
