/*
 * Handles the completion of an asynchronous getVersion call through VersionManagerPrxHelper;
 * subclasses receive a GetVersionResponse or an exception.
 */
package KK;

abstract public class Callback_VersionManager_getVersion extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetVersionResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        VersionManagerPrxHelper.__getVersion_completed(this, __result);
    }
}
