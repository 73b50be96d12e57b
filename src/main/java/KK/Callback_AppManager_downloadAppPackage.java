/*
 * Callback for downloadAppPackage: the final __completed passes each result to
 * AppManagerPrxHelper; subclasses handle a DownloadAppPackageResponse.
 */
package KK;

abstract public class Callback_AppManager_downloadAppPackage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<DownloadAppPackageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppManagerPrxHelper.__downloadAppPackage_completed(this, __result);
    }
}
