/*
 * Handles the completion of an asynchronous forbidAutoReply call through MessageSessionPrxHelper;
 * subclasses receive a ForbidAutoReplyResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_forbidAutoReply extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ForbidAutoReplyResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__forbidAutoReply_completed(this, __result);
    }
}
