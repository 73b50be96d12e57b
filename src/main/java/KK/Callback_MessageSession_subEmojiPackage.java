/*
 * Handles the completion of an asynchronous subEmojiPackage call through MessageSessionPrxHelper;
 * subclasses receive a SubEmojiPackageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_subEmojiPackage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SubEmojiPackageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__subEmojiPackage_completed(this, __result);
    }
}
