/*
 * Handles the completion of an asynchronous getMessage6e call through MessageSessionPrxHelper;
 * subclasses receive a GetMessage6eResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getMessage6e extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetMessage6eResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getMessage6e_completed(this, __result);
    }
}
