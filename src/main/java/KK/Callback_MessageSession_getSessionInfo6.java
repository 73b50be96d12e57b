/*
 * Handles the completion of an asynchronous getSessionInfo6 call through MessageSessionPrxHelper;
 * subclasses receive a GetSessionInfoResponse6 or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionInfo6 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionInfoResponse6>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionInfo6_completed(this, __result);
    }
}
