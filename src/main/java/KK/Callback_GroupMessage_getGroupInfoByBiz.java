/*
 * Callback for getGroupInfoByBiz: the final __completed passes each result to
 * GroupMessagePrxHelper; subclasses then handle a GetGroupInfoByBizResponse.
 */
package KK;

abstract public class Callback_GroupMessage_getGroupInfoByBiz extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetGroupInfoByBizResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getGroupInfoByBiz_completed(this, __result);
    }
}
