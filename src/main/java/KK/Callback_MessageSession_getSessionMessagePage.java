/*
 * Handles the completion of an asynchronous getSessionMessagePage call through
 * MessageSessionPrxHelper; subclasses receive a GetSessionMessagePageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionMessagePage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionMessagePageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionMessagePage_completed(this, __result);
    }
}
