/*
 * Abstract callback for getDeviceToken; its completion goes to DeviceManagerPrxHelper to finish
 * the call and pass on the GetDeviceTokenResponse.
 */
package KK;

abstract public class Callback_DeviceManager_getDeviceToken extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDeviceTokenResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__getDeviceToken_completed(this, __result);
    }
}
