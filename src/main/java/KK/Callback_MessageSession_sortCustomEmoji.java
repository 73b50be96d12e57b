/*
 * Handles the completion of an asynchronous sortCustomEmoji call through MessageSessionPrxHelper;
 * subclasses receive a SortCustomEmojiResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_sortCustomEmoji extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SortCustomEmojiResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__sortCustomEmoji_completed(this, __result);
    }
}
