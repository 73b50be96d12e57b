/*
 * Handles the completion of an asynchronous queryCustomEmoji call through MessageSessionPrxHelper;
 * subclasses receive a QueryCustomEmojiResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_queryCustomEmoji extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<QueryCustomEmojiResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__queryCustomEmoji_completed(this, __result);
    }
}
