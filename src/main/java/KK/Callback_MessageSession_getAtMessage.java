/*
 * Abstract callback for getAtMessage; its completion goes to MessageSessionPrxHelper to finish the
 * call and pass on the GetAtMessageResponse.
 */
package KK;

abstract public class Callback_MessageSession_getAtMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetAtMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getAtMessage_completed(this, __result);
    }
}
