/*
 * Handles the completion of an asynchronous sendGroupMsg call by passing the result to
 * GroupMessagePrxHelper; subclasses handle SendGroupMsgResponse.
 */
package KK;

abstract public class Callback_GroupMessage_sendGroupMsg extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SendGroupMsgResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__sendGroupMsg_completed(this, __result);
    }
}
