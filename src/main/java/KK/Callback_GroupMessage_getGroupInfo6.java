/*
 * Callback for getGroupInfo6: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a GetGroupInfo6Response.
 */
package KK;

abstract public class Callback_GroupMessage_getGroupInfo6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetGroupInfo6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getGroupInfo6_completed(this, __result);
    }
}
