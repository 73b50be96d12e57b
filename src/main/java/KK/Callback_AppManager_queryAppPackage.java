/*
 * Callback for queryAppPackage: the final __completed passes each result to AppManagerPrxHelper;
 * subclasses handle a QueryAppPackageResponse.
 */
package KK;

abstract public class Callback_AppManager_queryAppPackage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<QueryAppPackageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppManagerPrxHelper.__queryAppPackage_completed(this, __result);
    }
}
