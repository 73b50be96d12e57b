/*
 * Handles the completion of an asynchronous sendMessageForServer call through
 * MessageSessionPrxHelper; subclasses receive a SendMessageForServerResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_sendMessageForServer extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SendMessageForServerResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__sendMessageForServer_completed(this, __result);
    }
}
