/*
 * Handles the completion of an asynchronous checkVersion call through VersionManagerPrxHelper;
 * subclasses receive a CheckVersionResponse or an exception.
 */
package KK;

abstract public class Callback_VersionManager_checkVersion extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CheckVersionResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        VersionManagerPrxHelper.__checkVersion_completed(this, __result);
    }
}
