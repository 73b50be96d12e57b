/*
 * Callback for deleteGroup: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a DeleteGroupResponse.
 */
package KK;

abstract public class Callback_GroupMessage_deleteGroup extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<DeleteGroupResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__deleteGroup_completed(this, __result);
    }
}
