/*
 * Callback for createGroup: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a CreateGroupResponse.
 */
package KK;

abstract public class Callback_GroupMessage_createGroup extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CreateGroupResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__createGroup_completed(this, __result);
    }
}
