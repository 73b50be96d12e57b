/*
 * Handles the completion of an asynchronous setGroupManager call through GroupMessagePrxHelper;
 * subclasses receive a SetGroupManagerResponse or an exception.
 */
package KK;

abstract public class Callback_GroupMessage_setGroupManager extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SetGroupManagerResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__setGroupManager_completed(this, __result);
    }
}
