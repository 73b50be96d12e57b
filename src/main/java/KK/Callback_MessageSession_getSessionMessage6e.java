/*
 * Handles the completion of an asynchronous getSessionMessage6e call through
 * MessageSessionPrxHelper; subclasses receive a GetSessionMessage6eResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionMessage6e extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionMessage6eResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionMessage6e_completed(this, __result);
    }
}
