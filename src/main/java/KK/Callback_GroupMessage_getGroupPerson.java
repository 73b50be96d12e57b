/*
 * Callback for getGroupPerson: the final __completed passes each result to GroupMessagePrxHelper;
 * subclasses handle a GetGroupPersonResponse.
 */
package KK;

abstract public class Callback_GroupMessage_getGroupPerson extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetGroupPersonResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__getGroupPerson_completed(this, __result);
    }
}
