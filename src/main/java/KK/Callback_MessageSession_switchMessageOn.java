/*
 * Handles the completion of an asynchronous switchMessageOn call through MessageSessionPrxHelper;
 * subclasses receive a SwitchMessageOnResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_switchMessageOn extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SwitchMessageOnResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__switchMessageOn_completed(this, __result);
    }
}
