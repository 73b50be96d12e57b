/*
 * Handles the completion of an asynchronous removeCustomEmoji call through
 * MessageSessionPrxHelper; subclasses receive a RemoveCustomEmojiResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_removeCustomEmoji extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<RemoveCustomEmojiResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__removeCustomEmoji_completed(this, __result);
    }
}
