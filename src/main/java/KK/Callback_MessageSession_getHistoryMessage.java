/*
 * Handles the completion of an asynchronous getHistoryMessage call through
 * MessageSessionPrxHelper; subclasses receive a GetHistoryMessageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getHistoryMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetHistoryMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getHistoryMessage_completed(this, __result);
    }
}
