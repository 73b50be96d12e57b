/*
 * Handles the completion of an asynchronous getMessageReport call through MessageSessionPrxHelper;
 * subclasses receive a GetMessageReportResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getMessageReport extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetMessageReportResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getMessageReport_completed(this, __result);
    }
}
