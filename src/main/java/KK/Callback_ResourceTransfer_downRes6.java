/*
 * Handles the completion of an asynchronous downRes6 call through ResourceTransferPrxHelper;
 * subclasses receive a DownRes6Response or an exception.
 */
package KK;

abstract public class Callback_ResourceTransfer_downRes6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<DownRes6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        ResourceTransferPrxHelper.__downRes6_completed(this, __result);
    }
}
