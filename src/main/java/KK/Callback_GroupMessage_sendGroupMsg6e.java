/*
 * Handles the completion of an asynchronous sendGroupMsg6e call by passing the result to
 * GroupMessagePrxHelper; subclasses handle SendGroupMsg6eResponse.
 */
package KK;

abstract public class Callback_GroupMessage_sendGroupMsg6e extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SendGroupMsg6eResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__sendGroupMsg6e_completed(this, __result);
    }
}
