/*
 * Callback for getAppLogo: the final __completed hands each result to AppManagerPrxHelper;
 * subclasses receive GetAppLogoResponse.
 */
package KK;

abstract public class Callback_AppManager_getAppLogo extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetAppLogoResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppManagerPrxHelper.__getAppLogo_completed(this, __result);
    }
}
