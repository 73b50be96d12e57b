/*
 * Handles the completion of an asynchronous searchGroup call by passing the result to
 * GroupMessagePrxHelper; subclasses handle SearchGroupResponse.
 */
package KK;

abstract public class Callback_GroupMessage_searchGroup extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SearchGroupResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__searchGroup_completed(this, __result);
    }
}
