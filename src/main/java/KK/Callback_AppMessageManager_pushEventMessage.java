/*
 * Abstract callback for pushEventMessage; its completion goes to AppMessageManagerPrxHelper, which
 * finishes the call and passes on the PushEventMessageResponse.
 */
package KK;

abstract public class Callback_AppMessageManager_pushEventMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<PushEventMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppMessageManagerPrxHelper.__pushEventMessage_completed(this, __result);
    }
}
