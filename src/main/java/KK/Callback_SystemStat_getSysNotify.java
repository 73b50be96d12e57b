/*
 * Handles the completion of an asynchronous getSysNotify call through SystemStatPrxHelper;
 * subclasses receive a GetSysNotifyResponse or an exception.
 */
package KK;

abstract public class Callback_SystemStat_getSysNotify extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSysNotifyResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        SystemStatPrxHelper.__getSysNotify_completed(this, __result);
    }
}
