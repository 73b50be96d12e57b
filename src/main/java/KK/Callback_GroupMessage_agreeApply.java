/*
 * Callback for agreeApply: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle an AgreeApplyResponse.
 */
package KK;

abstract public class Callback_GroupMessage_agreeApply extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<AgreeApplyResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__agreeApply_completed(this, __result);
    }
}
