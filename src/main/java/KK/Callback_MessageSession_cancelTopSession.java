/*
 * Handles the completion of an asynchronous cancelTopSession call through MessageSessionPrxHelper;
 * subclasses receive a CancelTopSessionResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_cancelTopSession extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CancelTopSessionResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__cancelTopSession_completed(this, __result);
    }
}
