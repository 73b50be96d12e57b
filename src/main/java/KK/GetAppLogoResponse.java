/*
 * Bundles a return code with an AppLogo record. Streaming writes and reads the int, then hands the
 * stream to AppLogo's own __write and __read. equals compares the logo with a null-safe check
 * before calling AppLogo.equals, and hashCode folds in both fields after the type id.
 */
package KK;

public class GetAppLogoResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    /**
     * Must be non-null before __write runs, because __write calls a method on it directly.
     */
    public AppLogo logoInfo;

    public GetAppLogoResponse()
    {
    }

    public GetAppLogoResponse(int retCode, AppLogo logoInfo)
    {
        this.retCode = retCode;
        this.logoInfo = logoInfo;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetAppLogoResponse _r = null;
        if(rhs instanceof GetAppLogoResponse)
        {
            _r = (GetAppLogoResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Two null logos match; otherwise AppLogo.equals decides.
            if(logoInfo != _r.logoInfo && (logoInfo == null || _r.logoInfo == null || !logoInfo.equals(_r.logoInfo)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetAppLogoResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, logoInfo);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone points at the same AppLogo instance.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        logoInfo.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A fresh AppLogo is built on every read, so a logo object held before is never
        // overwritten in place.
        logoInfo = new AppLogo();
        logoInfo.__read(__is);
    }

    public static final long serialVersionUID = 669431903L;
}
