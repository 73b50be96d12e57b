/*
 * Server-side completion handle for a pushEventMessage call whose servant answers later. The
 * servant finishes the request by calling ice_response with a PushEventMessageResponse, or
 * ice_exception with a failure.
 */
package KK;

import IceInternal.BasicStream;

final class _AMD_AppMessageManager_pushEventMessage extends IceInternal.IncomingAsync implements AMD_AppMessageManager_pushEventMessage
{
    public _AMD_AppMessageManager_pushEventMessage(IceInternal.Incoming in)
    {
        super(in);
    }

    /**
     * The reply is marshaled only if __validateResponse accepts it. If marshaling raises a
     * LocalException, that failure is reported and the method returns before __response, so no
     * success reply goes out.
     */
    public void ice_response(PushEventMessageResponse __ret)
    {
        if(__validateResponse(true))
        {
            try
            {
                BasicStream __os = this.__startWriteParams(Ice.FormatType.DefaultFormat);
                __ret.__write(__os);
                this.__endWriteParams(true);
            }
            catch(Ice.LocalException __ex)
            {
                __exception(__ex);
                return;
            }
            __response();
        }
    }

    /**
     * Rethrows ex to branch on its type. A KKException is written as a user-exception reply; any
     * other exception is passed to the base handling.
     */
    public void ice_exception(java.lang.Exception ex)
    {
        try
        {
            throw ex;
        }
        catch(KKException __ex)
        {
            if(__validateResponse(false))
            {
                __writeUserException(__ex, Ice.FormatType.DefaultFormat);
                __response();
            }
        }
        catch(java.lang.Exception __ex)
        {
            super.ice_exception(__ex);
        }
    }
}
