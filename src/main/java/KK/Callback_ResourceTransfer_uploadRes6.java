/*
 * Handles the completion of an asynchronous uploadRes6 call through ResourceTransferPrxHelper;
 * subclasses receive an UpRes6Response or an exception.
 */
package KK;

abstract public class Callback_ResourceTransfer_uploadRes6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<UpRes6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        ResourceTransferPrxHelper.__uploadRes6_completed(this, __result);
    }
}
