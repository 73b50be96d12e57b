/*
 * Handles the completion of an asynchronous setDeviceLang call through UserManagerPrxHelper;
 * subclasses receive a SetDeviceLangResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_setDeviceLang extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SetDeviceLangResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__setDeviceLang_completed(this, __result);
    }
}
