/*
 * Handles the completion of an asynchronous addContact call through P2PMessagePrxHelper;
 * subclasses receive an AddContactResponse or an exception.
 */
package KK;

abstract public class Callback_P2PMessage_addContact extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<AddContactResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        P2PMessagePrxHelper.__addContact_completed(this, __result);
    }
}
