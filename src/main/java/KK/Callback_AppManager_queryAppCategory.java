/*
 * Callback for queryAppCategory: the final __completed passes each result to AppManagerPrxHelper;
 * subclasses handle a QueryAppCategoryResponse.
 */
package KK;

abstract public class Callback_AppManager_queryAppCategory extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<QueryAppCategoryResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppManagerPrxHelper.__queryAppCategory_completed(this, __result);
    }
}
