/*
 * Handles the completion of an asynchronous userQuitGroup call through GroupMessagePrxHelper;
 * subclasses receive a UserQuitGroupResponse or an exception.
 */
package KK;

abstract public class Callback_GroupMessage_userQuitGroup extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<UserQuitGroupResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__userQuitGroup_completed(this, __result);
    }
}
