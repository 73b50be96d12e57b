/*
 * Handles the completion of an asynchronous fingerprintSign call through UserManagerPrxHelper;
 * subclasses receive a FingerprintSignResponse or an exception.
 */
package KK;

abstract public class Callback_UserManager_fingerprintSign extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<FingerprintSignResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__fingerprintSign_completed(this, __result);
    }
}
