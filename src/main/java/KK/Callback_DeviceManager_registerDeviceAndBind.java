/*
 * Callback for registerDeviceAndBind: the final __completed passes each result to
 * DeviceManagerPrxHelper; subclasses then handle a RegisterDeviceAndBindResponse.
 */
package KK;

abstract public class Callback_DeviceManager_registerDeviceAndBind extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<RegisterDeviceAndBindResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__registerDeviceAndBind_completed(this, __result);
    }
}
