/*
 * Handles the completion of an asynchronous cancelMessageByAdmin call through
 * MessageSessionPrxHelper; subclasses receive a CancelMessageByAdminResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_cancelMessageByAdmin extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CancelMessageByAdminResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__cancelMessageByAdmin_completed(this, __result);
    }
}
