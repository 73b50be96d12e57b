/*
 * Callback for modifyGroupInfo6: the final __completed passes each result to
 * GroupMessagePrxHelper; subclasses handle a ModifyGroupInfo6Response.
 */
package KK;

abstract public class Callback_GroupMessage_modifyGroupInfo6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ModifyGroupInfo6Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__modifyGroupInfo6_completed(this, __result);
    }
}
