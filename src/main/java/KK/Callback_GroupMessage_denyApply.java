/*
 * Callback for denyApply: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle DenyApplyResponse.
 */
package KK;

abstract public class Callback_GroupMessage_denyApply extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<DenyApplyResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__denyApply_completed(this, __result);
    }
}
