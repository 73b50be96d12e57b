/*
 * Callback for createGroup6: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses also handle a CreateGroupResponse.
 */
package KK;

abstract public class Callback_GroupMessage_createGroup6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CreateGroupResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__createGroup6_completed(this, __result);
    }
}
