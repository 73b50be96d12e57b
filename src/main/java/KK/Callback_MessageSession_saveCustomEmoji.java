/*
 * Handles the completion of an asynchronous saveCustomEmoji call through MessageSessionPrxHelper;
 * subclasses receive a SaveCustomEmojiResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_saveCustomEmoji extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SaveCustomEmojiResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__saveCustomEmoji_completed(this, __result);
    }
}
