/*
 * Handles the completion of an asynchronous getIMFileList call through MessageSessionPrxHelper;
 * subclasses receive a GetIMFileListResponse or an exception.
 */
package KK;

abstract public class Callback_MessageSession_getIMFileList extends IceInternal.TwowayCallback
    implements Ice.TwowayCallbackArg1UE<GetIMFileListResponse>
{
    @Override
    public final void __completed(Ice.AsyncResult __result)
    {
        MessageSessionPrxHelper.__getIMFileList_completed(this, __result);
    }
}
