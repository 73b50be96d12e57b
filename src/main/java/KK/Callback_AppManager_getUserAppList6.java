/*
 * Callback for getUserAppList6: the final __completed passes each result to AppManagerPrxHelper;
 * subclasses handle a GetAppListResponse6.
 */
package KK;

abstract public class Callback_AppManager_getUserAppList6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetAppListResponse6>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppManagerPrxHelper.__getUserAppList6_completed(this, __result);
    }
}
