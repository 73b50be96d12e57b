/*
 * Handles the completion of an asynchronous qrcodeBind call through UserManagerPrxHelper;
 * subclasses receive a QRCodeBindResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_qrcodeBind extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<QRCodeBindResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__qrcodeBind_completed(this, __result);
    }
}
