/*
 * Callback for readGroupMessage: the final __completed passes each result to
 * GroupMessagePrxHelper; subclasses handle a ReadGroupMessageResponse.
 */
package KK;

abstract public class Callback_GroupMessage_readGroupMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ReadGroupMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__readGroupMessage_completed(this, __result);
    }
}
