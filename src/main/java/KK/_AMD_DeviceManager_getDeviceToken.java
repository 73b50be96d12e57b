/*
 * Server-side completion handle for an asynchronously answered getDeviceToken call. The servant
 * delivers a GetDeviceTokenResponse through ice_response, or a failure through ice_exception.
 */
package KK;

import IceInternal.BasicStream;

final class _AMD_DeviceManager_getDeviceToken extends IceInternal.IncomingAsync implements AMD_DeviceManager_getDeviceToken
{
    public _AMD_DeviceManager_getDeviceToken(IceInternal.Incoming in)
    {
        super(in);
    }

    /**
     * Marshals __ret only when __validateResponse accepts it. A LocalException raised while
     * writing is reported instead, and __response is then skipped.
     */
    public void ice_response(GetDeviceTokenResponse __ret)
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
     * Sorts ex by type by rethrowing it: KKException is sent as a user exception, and anything
     * else goes to the base class.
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
