/*
 * Callback for registerDevice: the final __completed passes each result to DeviceManagerPrxHelper;
 * subclasses handle a RegisterDeviceResponse.
 */
package KK;

abstract public class Callback_DeviceManager_registerDevice extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<RegisterDeviceResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__registerDevice_completed(this, __result);
    }
}
