/*
 * Handles the completion of an asynchronous getSysNotifyUnRead call through SystemStatPrxHelper;
 * subclasses receive a GetSysNotifyUnReadResponse or an exception.
 */
package KK;

abstract public class Callback_SystemStat_getSysNotifyUnRead extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSysNotifyUnReadResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        SystemStatPrxHelper.__getSysNotifyUnRead_completed(this, __result);
    }
}
