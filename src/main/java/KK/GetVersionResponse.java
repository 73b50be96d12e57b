/*
 * Holds a result code and a nested ClientPackageInfo object. equals checks retCode, then defers to
 * ClientPackageInfo.equals with a null-aware guard, and hashCode folds the same two fields.
 * __write emits the code and then lets packageInfo write itself. __read mirrors that by reading
 * the code and then filling a newly created ClientPackageInfo.
 */
package KK;

public class GetVersionResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public ClientPackageInfo packageInfo;

    public GetVersionResponse()
    {
    }

    /**
     * packageInfo should be non-null before __write is called, because that method calls
     * packageInfo.__write directly.
     */
    public GetVersionResponse(int retCode, ClientPackageInfo packageInfo)
    {
        this.retCode = retCode;
        this.packageInfo = packageInfo;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetVersionResponse _r = null;
        if(rhs instanceof GetVersionResponse)
        {
            _r = (GetVersionResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(packageInfo != _r.packageInfo && (packageInfo == null || _r.packageInfo == null
                    || !packageInfo.equals(_r.packageInfo)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetVersionResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, packageInfo);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the same packageInfo instance with the original, so changes made
            // through one response's nested object show in the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        packageInfo.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A fresh ClientPackageInfo is allocated on each read instead of refilling the old one.
        // Any other holder of the previous object is therefore not changed by this read.
        packageInfo = new ClientPackageInfo();
        packageInfo.__read(__is);
    }

    public static final long serialVersionUID = -28841666L;
}
