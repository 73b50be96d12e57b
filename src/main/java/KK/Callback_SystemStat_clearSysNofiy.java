/*
 * Handles the completion of an asynchronous clearSysNofiy call through SystemStatPrxHelper;
 * subclasses receive a ClearSysNofiyResponse or an exception.
 */
package KK;

abstract public class Callback_SystemStat_clearSysNofiy extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<ClearSysNofiyResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        SystemStatPrxHelper.__clearSysNofiy_completed(this, __result);
    }
}
