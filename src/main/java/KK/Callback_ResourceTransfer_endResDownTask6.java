/*
 * Handles the completion of an asynchronous endResDownTask6 call through
 * ResourceTransferPrxHelper; subclasses receive an EndResDownTask6Response or an exception.
 */
package KK;

abstract public class Callback_ResourceTransfer_endResDownTask6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<EndResDownTask6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        ResourceTransferPrxHelper.__endResDownTask6_completed(this, __result);
    }
}
