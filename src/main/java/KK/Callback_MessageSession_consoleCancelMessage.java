/*
 * Abstract callback for consoleCancelMessage; its completion goes to MessageSessionPrxHelper,
 * which finishes the call and passes on the ConsoleCancelMessageResponse.
 */
package KK;

abstract public class Callback_MessageSession_consoleCancelMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ConsoleCancelMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__consoleCancelMessage_completed(this, __result);
    }
}
