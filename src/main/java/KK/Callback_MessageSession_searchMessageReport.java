/*
 * Handles the completion of an asynchronous searchMessageReport call through
 * MessageSessionPrxHelper; subclasses receive a SearchMessageReportResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_searchMessageReport extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SearchMessageReportResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__searchMessageReport_completed(this, __result);
    }
}
