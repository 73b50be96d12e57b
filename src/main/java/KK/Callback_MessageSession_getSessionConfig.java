/*
 * Handles the completion of an asynchronous getSessionConfig call through MessageSessionPrxHelper;
 * subclasses receive a GetSessionConfigResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionConfig extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionConfigResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionConfig_completed(this, __result);
    }
}
