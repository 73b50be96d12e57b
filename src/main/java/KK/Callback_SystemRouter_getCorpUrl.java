/*
 * Handles the completion of an asynchronous getCorpUrl call through SystemRouterPrxHelper;
 * subclasses receive a GetCorpUrlResponse or an exception.
 */
package KK;

abstract public class Callback_SystemRouter_getCorpUrl extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetCorpUrlResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        SystemRouterPrxHelper.__getCorpUrl_completed(this, __result);
    }
}
