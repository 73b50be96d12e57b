/*
 * Handles the completion of an asynchronous getCustomEmojiList call through
 * MessageSessionPrxHelper; subclasses receive a GetCustomEmojiListResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getCustomEmojiList extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetCustomEmojiListResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getCustomEmojiList_completed(this, __result);
    }
}
