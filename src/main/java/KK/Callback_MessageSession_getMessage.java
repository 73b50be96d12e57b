/*
 * Handles the completion of an asynchronous getMessage call through MessageSessionPrxHelper;
 * subclasses receive a GetMessageResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getMessage extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetMessageResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getMessage_completed(this, __result);
    }
}
