/*
 * Handles the completion of an asynchronous QRCodeLogin call through UserManagerPrxHelper;
 * subclasses receive a QRLoginRspResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_QRCodeLogin extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<QRLoginRspResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__QRCodeLogin_completed(this, __result);
    }
}
