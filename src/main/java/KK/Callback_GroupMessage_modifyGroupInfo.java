/*
 * Callback for modifyGroupInfo: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a ModifyGroupInfoResponse.
 */
package KK;

abstract public class Callback_GroupMessage_modifyGroupInfo extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ModifyGroupInfoResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__modifyGroupInfo_completed(this, __result);
    }
}
