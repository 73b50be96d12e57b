/*
 * Handles the completion of an asynchronous switchMessageOff call through MessageSessionPrxHelper;
 * subclasses receive a SwitchMessageOffResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_switchMessageOff extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SwitchMessageOffResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__switchMessageOff_completed(this, __result);
    }
}
