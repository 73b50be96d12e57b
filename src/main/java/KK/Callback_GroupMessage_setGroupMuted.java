/*
 * Abstract callback for setGroupMuted; its completion goes to GroupMessagePrxHelper to finish the
 * call and pass on the SetGroupMutedResponse.
 */
package KK;

abstract public class Callback_GroupMessage_setGroupMuted extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SetGroupMutedResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__setGroupMuted_completed(this, __result);
    }
}
