/*
 * Handles the completion of an asynchronous checkVersionNew2 call through VersionManagerPrxHelper;
 * subclasses receive a CheckVersionNewResponse, unlike checkVersionNew.
 */
package KK;

abstract public class Callback_VersionManager_checkVersionNew2 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<CheckVersionNewResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        VersionManagerPrxHelper.__checkVersionNew2_completed(this, __result);
    }
}
