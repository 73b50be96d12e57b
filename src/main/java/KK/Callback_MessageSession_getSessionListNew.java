/*
 * Handles the completion of an asynchronous getSessionListNew call through
 * MessageSessionPrxHelper; subclasses receive the same GetSessionListResponse type that
 * getSessionList uses.
 */
package KK;

abstract public class Callback_MessageSession_getSessionListNew extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionListResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionListNew_completed(this, __result);
    }
}
