/*
 * Callback for cancelGroupAdmin: the final __completed passes each result to
 * GroupMessagePrxHelper; subclasses handle a CancelGroupAdminResponse.
 */
package KK;

abstract public class Callback_GroupMessage_cancelGroupAdmin extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CancelGroupAdminResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__cancelGroupAdmin_completed(this, __result);
    }
}
