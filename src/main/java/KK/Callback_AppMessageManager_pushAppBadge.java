/*
 * Callback for pushAppBadge: the final __completed passes each result to
 * AppMessageManagerPrxHelper; subclasses handle a PushAppBadgeResponse.
 */
package KK;

abstract public class Callback_AppMessageManager_pushAppBadge extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<PushAppBadgeResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        AppMessageManagerPrxHelper.__pushAppBadge_completed(this, __result);
    }
}
