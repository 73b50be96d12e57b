/*
 * Handles the completion of an asynchronous getSessionInfo6e call through MessageSessionPrxHelper;
 * subclasses receive a GetSessionInfo6eResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionInfo6e extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionInfo6eResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionInfo6e_completed(this, __result);
    }
}
