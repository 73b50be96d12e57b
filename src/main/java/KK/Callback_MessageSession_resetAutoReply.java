/*
 * Handles the completion of an asynchronous resetAutoReply call through MessageSessionPrxHelper;
 * subclasses receive a ResetAutoReplyResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_resetAutoReply extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ResetAutoReplyResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__resetAutoReply_completed(this, __result);
    }
}
