/*
 * Handles the completion of an asynchronous unsubEmojiPackage call through
 * MessageSessionPrxHelper; subclasses receive an UnsubEmojiPackageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_unsubEmojiPackage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<UnsubEmojiPackageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__unsubEmojiPackage_completed(this, __result);
    }
}
