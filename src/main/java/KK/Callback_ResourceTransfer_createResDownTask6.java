/*
 * Handles the completion of an asynchronous createResDownTask6 call through
 * ResourceTransferPrxHelper; subclasses receive a CreateResDownTask6Response or an exception.
 */
package KK;

abstract public class Callback_ResourceTransfer_createResDownTask6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CreateResDownTask6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        ResourceTransferPrxHelper.__createResDownTask6_completed(this, __result);
    }
}
