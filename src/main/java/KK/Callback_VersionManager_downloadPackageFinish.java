/*
 * Handles the completion of an asynchronous downloadPackageFinish call through
 * VersionManagerPrxHelper; subclasses receive a DownloadPackageFinishResponse or an exception.
 */
package KK;

abstract public class Callback_VersionManager_downloadPackageFinish extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<DownloadPackageFinishResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        VersionManagerPrxHelper.__downloadPackageFinish_completed(this, __result);
    }
}
