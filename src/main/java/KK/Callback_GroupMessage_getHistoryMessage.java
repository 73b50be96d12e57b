/*
 * Callback for getHistoryMessage: the final __completed passes each result to
 * GroupMessagePrxHelper; subclasses handle a GetGroupMessageResponse.
 */
package KK;

abstract public class Callback_GroupMessage_getHistoryMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetGroupMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getHistoryMessage_completed(this, __result);
    }
}
