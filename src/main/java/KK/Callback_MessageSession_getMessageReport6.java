/*
 * Handles the completion of an asynchronous getMessageReport6 call through
 * MessageSessionPrxHelper; subclasses receive a GetMessageReportResponse6 or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getMessageReport6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetMessageReportResponse6>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getMessageReport6_completed(this, __result);
    }
}
