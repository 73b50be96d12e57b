/*
 * Handles the completion of an asynchronous getCorpInfoNew call through SystemRouterPrxHelper;
 * subclasses receive a GetCorpInfoNewResponse or an exception.
 */
package KK;

abstract public class Callback_SystemRouter_getCorpInfoNew extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetCorpInfoNewResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        SystemRouterPrxHelper.__getCorpInfoNew_completed(this, __result);
    }
}
