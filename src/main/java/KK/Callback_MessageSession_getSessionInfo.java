/*
 * Handles the completion of an asynchronous getSessionInfo call through MessageSessionPrxHelper;
 * subclasses receive a GetSessionInfoResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionInfo extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionInfoResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionInfo_completed(this, __result);
    }
}
