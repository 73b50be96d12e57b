/*
 * Callback for sendAppMessage: the final __completed passes each result to
 * AppMessageManagerPrxHelper; subclasses then handle a SendAppMessageResponse.
 */
package KK;

abstract public class Callback_AppMessageManager_sendAppMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SendAppMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppMessageManagerPrxHelper.__sendAppMessage_completed(this, __result);
    }
}
