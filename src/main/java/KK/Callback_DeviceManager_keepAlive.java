/*
 * Callback for keepAlive: the final __completed passes each result to DeviceManagerPrxHelper;
 * subclasses handle a KeepAliveResponse.
 */
package KK;

abstract public class Callback_DeviceManager_keepAlive extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<KeepAliveResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__keepAlive_completed(this, __result);
    }
}
