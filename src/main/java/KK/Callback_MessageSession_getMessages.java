/*
 * Abstract callback for getMessages; its completion goes to MessageSessionPrxHelper to finish the
 * call and pass on the GetMessagesResponse.
 */
package KK;

abstract public class Callback_MessageSession_getMessages extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetMessagesResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getMessages_completed(this, __result);
    }
}
