/*
 * Handles the completion of an asynchronous sendMessageReport6 call through
 * MessageSessionPrxHelper; subclasses receive a SendMessageReportResponse6 or an exception.
 */
package KK;

abstract public class Callback_MessageSession_sendMessageReport6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SendMessageReportResponse6>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__sendMessageReport6_completed(this, __result);
    }
}
