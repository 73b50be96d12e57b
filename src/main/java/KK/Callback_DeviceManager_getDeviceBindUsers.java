/*
 * Callback for getDeviceBindUsers: the final __completed passes each result to
 * DeviceManagerPrxHelper; subclasses then handle a GetDeviceBindUsersResponse.
 */
package KK;

abstract public class Callback_DeviceManager_getDeviceBindUsers extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetDeviceBindUsersResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__getDeviceBindUsers_completed(this, __result);
    }
}
