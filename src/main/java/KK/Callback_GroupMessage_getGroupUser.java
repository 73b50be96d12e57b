/*
 * Callback for getGroupUser: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a GetGroupUserResponse.
 */
package KK;

abstract public class Callback_GroupMessage_getGroupUser extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetGroupUserResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getGroupUser_completed(this, __result);
    }
}
