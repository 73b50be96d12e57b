/*
 * Callback for readOfflineMessage: the final __completed passes each result to
 * AppMessageManagerPrxHelper; subclasses then handle a ReadOfflineMessageResponse.
 */
package KK;

abstract public class Callback_AppMessageManager_readOfflineMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ReadOfflineMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppMessageManagerPrxHelper.__readOfflineMessage_completed(this, __result);
    }
}
