/*
 * Callback for expRegisterDevice: the final __completed passes each result to
 * DeviceManagerPrxHelper; subclasses then handle an ExpRegisterDeviceResponse.
 */
package KK;

abstract public class Callback_DeviceManager_expRegisterDevice extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ExpRegisterDeviceResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__expRegisterDevice_completed(this, __result);
    }
}
