/*
 * Handles the completion of an asynchronous readSysNotify call through SystemStatPrxHelper;
 * subclasses receive a ReadSysNotifyResponse or an exception.
 */
package KK;

abstract public class Callback_SystemStat_readSysNotify extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ReadSysNotifyResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        SystemStatPrxHelper.__readSysNotify_completed(this, __result);
    }
}
