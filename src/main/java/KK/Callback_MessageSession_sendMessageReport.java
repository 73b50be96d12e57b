/*
 * Handles the completion of an asynchronous sendMessageReport call through
 * MessageSessionPrxHelper; subclasses receive a SendMessageReportResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_sendMessageReport extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SendMessageReportResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__sendMessageReport_completed(this, __result);
    }
}
