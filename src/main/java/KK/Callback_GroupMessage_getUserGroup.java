/*
 * Callback for getUserGroup: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a GetUserGroupResponse.
 */
package KK;

abstract public class Callback_GroupMessage_getUserGroup extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetUserGroupResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getUserGroup_completed(this, __result);
    }
}
