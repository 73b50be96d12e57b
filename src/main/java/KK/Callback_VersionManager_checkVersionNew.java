/*
 * Handles the completion of an asynchronous checkVersionNew call through VersionManagerPrxHelper;
 * subclasses receive the CheckVersionResponse type shared with checkVersion.
 */
package KK;

abstract public class Callback_VersionManager_checkVersionNew extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CheckVersionResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        VersionManagerPrxHelper.__checkVersionNew_completed(this, __result);
    }
}
