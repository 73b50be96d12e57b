/*
 * Abstract callback for getABMCode; its completion goes to VersionManagerPrxHelper to finish the
 * call and pass on the GetABMCodeResponse.
 */
package KK;

abstract public class Callback_VersionManager_getABMCode extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetABMCodeResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        VersionManagerPrxHelper.__getABMCode_completed(this, __result);
    }
}
