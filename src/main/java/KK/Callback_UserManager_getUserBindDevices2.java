/*
 * Handles the completion of an asynchronous getUserBindDevices2 call through UserManagerPrxHelper;
 * subclasses receive a GetUserBindDevices2Response or an exception.
 */
package KK;

abstract public class Callback_UserManager_getUserBindDevices2 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetUserBindDevices2Response>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        UserManagerPrxHelper.__getUserBindDevices2_completed(this, __result);
    }
}
