/*
 * Callback for setCallback, which carries no reply value; the final __completed passes each result
 * to DeviceSessionPrxHelper.
 */
package KK;

abstract public class Callback_DeviceSession_setCallback extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackVoidUE
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        DeviceSessionPrxHelper.__setCallback_completed(this, __result);
    }
}
