/*
 * Handles the completion of an asynchronous sendCommand call through UserManagerPrxHelper;
 * subclasses receive a SendCommandResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_sendCommand extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SendCommandResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__sendCommand_completed(this, __result);
    }
}
