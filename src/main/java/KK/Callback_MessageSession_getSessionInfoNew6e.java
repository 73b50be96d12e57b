/*
 * Handles the completion of an asynchronous getSessionInfoNew6e call through
 * MessageSessionPrxHelper; subclasses receive a GetSessionInfoNew6eResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionInfoNew6e extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionInfoNew6eResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionInfoNew6e_completed(this, __result);
    }
}
