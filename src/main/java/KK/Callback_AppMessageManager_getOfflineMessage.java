/*
 * Callback for getOfflineMessage: the final __completed passes each result to
 * AppMessageManagerPrxHelper; subclasses then handle a GetOfflineMessageResponse.
 */
package KK;

abstract public class Callback_AppMessageManager_getOfflineMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetOfflineMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppMessageManagerPrxHelper.__getOfflineMessage_completed(this, __result);
    }
}
