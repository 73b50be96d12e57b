/*
 * Handles the completion of an asynchronous setTopSession call through MessageSessionPrxHelper;
 * subclasses receive a SetTopSessionResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_setTopSession extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<SetTopSessionResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__setTopSession_completed(this, __result);
    }
}
