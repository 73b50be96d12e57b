/*
 * Handles the completion of an asynchronous getSessionMessage call through
 * MessageSessionPrxHelper; subclasses receive a GetSessionMessageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionMessage_completed(this, __result);
    }
}
