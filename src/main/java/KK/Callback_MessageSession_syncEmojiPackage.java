/*
 * Handles the completion of an asynchronous syncEmojiPackage call through MessageSessionPrxHelper;
 * subclasses receive a SyncEmojiPackageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_syncEmojiPackage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SyncEmojiPackageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__syncEmojiPackage_completed(this, __result);
    }
}
