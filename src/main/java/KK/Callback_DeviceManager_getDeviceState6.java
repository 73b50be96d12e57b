/*
 * Callback for getDeviceState6: the final __completed passes each result to
 * DeviceManagerPrxHelper; subclasses handle a GetDeviceState6Response.
 */
package KK;

abstract public class Callback_DeviceManager_getDeviceState6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDeviceState6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__getDeviceState6_completed(this, __result);
    }
}
