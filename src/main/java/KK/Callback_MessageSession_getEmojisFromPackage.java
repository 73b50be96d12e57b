/*
 * Handles the completion of an asynchronous getEmojisFromPackage call through
 * MessageSessionPrxHelper; subclasses receive a GetEmojisFromPackageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getEmojisFromPackage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetEmojisFromPackageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getEmojisFromPackage_completed(this, __result);
    }
}
