/*
 * Callback for applyActiveCode: the final __completed passes each result to
 * DeviceManagerPrxHelper; subclasses handle an ApplyActiveCodeResponse.
 */
package KK;

abstract public class Callback_DeviceManager_applyActiveCode extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ApplyActiveCodeResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceManagerPrxHelper.__applyActiveCode_completed(this, __result);
    }
}
