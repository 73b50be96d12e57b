/*
 * Handles the completion of an asynchronous readSessionMessage call through
 * MessageSessionPrxHelper; subclasses receive a ReadSessionMessageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_readSessionMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ReadSessionMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__readSessionMessage_completed(this, __result);
    }
}
