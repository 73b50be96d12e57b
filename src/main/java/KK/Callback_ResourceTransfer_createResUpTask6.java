/*
 * Handles the completion of an asynchronous createResUpTask6 call through
 * ResourceTransferPrxHelper; subclasses receive a CreateResUpTask6Response or an exception.
 */
package KK;

abstract public class Callback_ResourceTransfer_createResUpTask6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CreateResUpTask6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        ResourceTransferPrxHelper.__createResUpTask6_completed(this, __result);
    }
}
