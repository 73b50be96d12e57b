/*
 * Handles the completion of an asynchronous getSystemConfig call through SystemRouterPrxHelper;
 * subclasses receive a GetSystemConfigResponse or an exception.
 */
package KK;

abstract public class Callback_SystemRouter_getSystemConfig extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSystemConfigResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        SystemRouterPrxHelper.__getSystemConfig_completed(this, __result);
    }
}
