/*
 * Callback for getUserGroup6: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a GetUserGroup6Response.
 */
package KK;

abstract public class Callback_GroupMessage_getUserGroup6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetUserGroup6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getUserGroup6_completed(this, __result);
    }
}
