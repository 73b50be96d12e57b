/*
 * Callback for bindDevice2User: the final __completed passes each result to
 * DeviceManagerPrxHelper; subclasses handle a BindDevice2UserResponse.
 */
package KK;

abstract public class Callback_DeviceManager_bindDevice2User extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<BindDevice2UserResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__bindDevice2User_completed(this, __result);
    }
}
