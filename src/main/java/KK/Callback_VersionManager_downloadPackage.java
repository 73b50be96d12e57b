/*
 * Handles the completion of an asynchronous downloadPackage call through VersionManagerPrxHelper;
 * subclasses receive a DownloadPackageResponse or an exception.
 */
package KK;

abstract public class Callback_VersionManager_downloadPackage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<DownloadPackageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        VersionManagerPrxHelper.__downloadPackage_completed(this, __result);
    }
}
