/*
 * Callback for setDeviceState6: the final __completed passes each result to
 * DeviceManagerPrxHelper; subclasses handle a SetDeviceEraseBitResponse.
 */
package KK;

abstract public class Callback_DeviceManager_setDeviceState6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SetDeviceEraseBitResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__setDeviceState6_completed(this, __result);
    }
}
