/*
 * Handles the completion of an asynchronous deleteSysNofiy call through SystemStatPrxHelper;
 * subclasses receive a DeleteSysNofiyResponse or an exception.
 */
package KK;

abstract public class Callback_SystemStat_deleteSysNofiy extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<DeleteSysNofiyResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        SystemStatPrxHelper.__deleteSysNofiy_completed(this, __result);
    }
}
