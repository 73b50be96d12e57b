/*
 * Handles the completion of an asynchronous getSessionList2 call through MessageSessionPrxHelper;
 * subclasses receive a GetSessionListResponse2 or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionList2 extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionListResponse2>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionList2_completed(this, __result);
    }
}
