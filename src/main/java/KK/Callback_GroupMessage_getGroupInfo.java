/*
 * Callback for getGroupInfo: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a GetGroupInfoResponse.
 */
package KK;

abstract public class Callback_GroupMessage_getGroupInfo extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetGroupInfoResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getGroupInfo_completed(this, __result);
    }
}
