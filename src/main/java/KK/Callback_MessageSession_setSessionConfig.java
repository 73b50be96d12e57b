/*
 * Handles the completion of an asynchronous setSessionConfig call through MessageSessionPrxHelper;
 * subclasses receive a SetSessionConfigResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_setSessionConfig extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SetSessionConfigResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__setSessionConfig_completed(this, __result);
    }
}
