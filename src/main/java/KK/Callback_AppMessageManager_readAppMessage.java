/*
 * Callback for readAppMessage: the final __completed passes each result to
 * AppMessageManagerPrxHelper; subclasses then handle a ReadAppMessageResponse.
 */
package KK;

abstract public class Callback_AppMessageManager_readAppMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ReadAppMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppMessageManagerPrxHelper.__readAppMessage_completed(this, __result);
    }
}
