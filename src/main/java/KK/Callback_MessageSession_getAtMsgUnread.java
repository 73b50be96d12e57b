/*
 * Abstract callback for getAtMsgUnread; its completion goes to MessageSessionPrxHelper to finish
 * the call and pass on the GetAtMsgUnreadResponse.
 */
package KK;

abstract public class Callback_MessageSession_getAtMsgUnread extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetAtMsgUnreadResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getAtMsgUnread_completed(this, __result);
    }
}
