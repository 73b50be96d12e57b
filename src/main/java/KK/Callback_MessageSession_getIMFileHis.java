/*
 * Handles the completion of an asynchronous getIMFileHis call through MessageSessionPrxHelper;
 * subclasses receive a GetIMFileHisResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getIMFileHis extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetIMFileHisResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getIMFileHis_completed(this, __result);
    }
}
