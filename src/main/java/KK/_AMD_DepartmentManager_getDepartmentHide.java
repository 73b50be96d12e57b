/*
 * Server-side completion handle for a getDepartmentHide call answered asynchronously. The servant
 * ends the request through ice_response with a GetDepartmentHideResponse, or through
 * ice_exception.
 */
package KK;

import IceInternal.BasicStream;

final class _AMD_DepartmentManager_getDepartmentHide extends IceInternal.IncomingAsync implements AMD_DepartmentManager_getDepartmentHide
{
    public _AMD_DepartmentManager_getDepartmentHide(IceInternal.Incoming in)
    {
        super(in);
    }

    /**
     * Writes __ret only after __validateResponse(true) accepts the reply. On a LocalException
     * during writing, __exception reports it and the early return skips __response.
     */
    public void ice_response(GetDepartmentHideResponse __ret)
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
     * A KKException becomes a user-exception reply when validation allows it; every other
     * exception is left to the inherited ice_exception.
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
