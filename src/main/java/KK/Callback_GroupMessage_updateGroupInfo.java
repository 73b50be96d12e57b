/*
 * Handles the completion of an asynchronous updateGroupInfo call through GroupMessagePrxHelper;
 * subclasses receive an UpdateGroupInfoResponse or an exception.
 */
package KK;

abstract public class Callback_GroupMessage_updateGroupInfo extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<UpdateGroupInfoResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__updateGroupInfo_completed(this, __result);
    }
}
