/*
 * Handles the completion of an asynchronous delContact call through P2PMessagePrxHelper;
 * subclasses receive a DelContactResponse or an exception.
 */
package KK;

abstract public class Callback_P2PMessage_delContact extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<DelContactResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        P2PMessagePrxHelper.__delContact_completed(this, __result);
    }
}
