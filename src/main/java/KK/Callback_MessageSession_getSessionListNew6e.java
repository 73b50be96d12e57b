/*
 * Handles the completion of an asynchronous getSessionListNew6e call through
 * MessageSessionPrxHelper; subclasses receive a GetSessionList6eResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionListNew6e extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionList6eResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionListNew6e_completed(this, __result);
    }
}
