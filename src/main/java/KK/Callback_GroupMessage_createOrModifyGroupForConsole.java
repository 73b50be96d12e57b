/*
 * Callback for createOrModifyGroupForConsole: the final __completed passes each finished result to
 * GroupMessagePrxHelper; subclasses then handle a CreateOrModifyGroupForConsoleResponse.
 */
package KK;

abstract public class Callback_GroupMessage_createOrModifyGroupForConsole extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CreateOrModifyGroupForConsoleResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        GroupMessagePrxHelper.__createOrModifyGroupForConsole_completed(this, __result);
    }
}
