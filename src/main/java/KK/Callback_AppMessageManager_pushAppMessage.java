/*
 * Callback for pushAppMessage: the final __completed passes each result to
 * AppMessageManagerPrxHelper; subclasses then handle a PushAppMessageResponse.
 */
package KK;

abstract public class Callback_AppMessageManager_pushAppMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<PushAppMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppMessageManagerPrxHelper.__pushAppMessage_completed(this, __result);
    }
}
