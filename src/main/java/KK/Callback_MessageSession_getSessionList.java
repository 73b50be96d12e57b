/*
 * Handles the completion of an asynchronous getSessionList call through MessageSessionPrxHelper;
 * subclasses receive a GetSessionListResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionList extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionListResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionList_completed(this, __result);
    }
}
