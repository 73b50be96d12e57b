/*
 * Callback for sendAppMessageNew: the final __completed passes each result to
 * AppMessageManagerPrxHelper; subclasses then handle a SendAppMessageNewResponse.
 */
package KK;

abstract public class Callback_AppMessageManager_sendAppMessageNew extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SendAppMessageNewResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppMessageManagerPrxHelper.__sendAppMessageNew_completed(this, __result);
    }
}
