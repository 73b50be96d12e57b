/*
 * Handles the completion of an asynchronous endResUpTask6 call through ResourceTransferPrxHelper;
 * subclasses receive an EndResUpTask6Response or an exception.
 */
package KK;

abstract public class Callback_ResourceTransfer_endResUpTask6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<EndResUpTask6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        ResourceTransferPrxHelper.__endResUpTask6_completed(this, __result);
    }
}
