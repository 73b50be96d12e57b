/*
 * Callback for setApnsToken: the final __completed passes each result to DeviceManagerPrxHelper;
 * subclasses handle a SetApnsTokenResponse.
 */
package KK;

abstract public class Callback_DeviceManager_setApnsToken extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SetApnsTokenResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__setApnsToken_completed(this, __result);
    }
}
