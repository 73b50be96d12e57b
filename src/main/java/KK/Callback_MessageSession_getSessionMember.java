/*
 * Handles the completion of an asynchronous getSessionMember call through MessageSessionPrxHelper;
 * subclasses receive a GetSessionMemberResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getSessionMember extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetSessionMemberResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getSessionMember_completed(this, __result);
    }
}
