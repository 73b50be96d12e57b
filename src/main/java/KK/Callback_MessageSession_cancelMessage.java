/*
 * Handles the completion of an asynchronous cancelMessage call through MessageSessionPrxHelper;
 * subclasses receive a CancelMessageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_cancelMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CancelMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__cancelMessage_completed(this, __result);
    }
}
