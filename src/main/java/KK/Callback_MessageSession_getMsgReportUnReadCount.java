/*
 * Handles the completion of an asynchronous getMsgReportUnReadCount call by passing the result to
 * MessageSessionPrxHelper; subclasses receive a GetMsgReportUnReadCountResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getMsgReportUnReadCount extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetMsgReportUnReadCountResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getMsgReportUnReadCount_completed(this, __result);
    }
}
