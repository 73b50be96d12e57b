/*
 * Handles the completion of an asynchronous getEmojiPackage call through MessageSessionPrxHelper;
 * subclasses receive a GetEmojiPackageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getEmojiPackage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetEmojiPackageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getEmojiPackage_completed(this, __result);
    }
}
