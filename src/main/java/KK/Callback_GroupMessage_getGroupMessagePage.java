/*
 * Callback for getGroupMessagePage: the final __completed passes each result to
 * GroupMessagePrxHelper; subclasses then handle a GetGroupMessagePageResponse.
 */
package KK;

abstract public class Callback_GroupMessage_getGroupMessagePage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetGroupMessagePageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getGroupMessagePage_completed(this, __result);
    }
}
