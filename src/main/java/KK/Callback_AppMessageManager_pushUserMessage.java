/*
 * Callback for pushUserMessage: the final __completed passes each result to
 * AppMessageManagerPrxHelper; subclasses then handle a PushUserMessageResponse.
 */
package KK;

abstract public class Callback_AppMessageManager_pushUserMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<PushUserMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppMessageManagerPrxHelper.__pushUserMessage_completed(this, __result);
    }
}
