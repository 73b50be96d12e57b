/*
 * Callback for getDeviceInfo: the final __completed passes each result to DeviceManagerPrxHelper;
 * subclasses handle a GetDeviceInfoResponse.
 */
package KK;

abstract public class Callback_DeviceManager_getDeviceInfo extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDeviceInfoResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__getDeviceInfo_completed(this, __result);
    }
}
