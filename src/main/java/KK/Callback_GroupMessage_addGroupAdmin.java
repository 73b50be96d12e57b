/*
 * Callback for addGroupAdmin: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle an AddGroupAdminResponse.
 */
package KK;

abstract public class Callback_GroupMessage_addGroupAdmin extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<AddGroupAdminResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__addGroupAdmin_completed(this, __result);
    }
}
