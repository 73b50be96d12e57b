/*
 * Carries a return code and an array of AppPackage entries for the package query. Every method
 * handles retCode first and appPackageInfo second. AppPackageListHelper owns the encoding of the
 * array, so its element layout is defined there rather than here.
 */
package KK;

public class QueryAppPackageResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public AppPackage[] appPackageInfo;

    public QueryAppPackageResponse()
    {
    }

    /**
     * The array is stored as given, so it stays shared with the caller.
     */
    public QueryAppPackageResponse(int retCode, AppPackage[] appPackageInfo)
    {
        this.retCode = retCode;
        this.appPackageInfo = appPackageInfo;
    }

    /**
     * Returns false for null or any other type. appPackageInfo is compared element by element
     * through each AppPackage's equals, with two null arrays counted as equal.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QueryAppPackageResponse _r = null;
        if(rhs instanceof QueryAppPackageResponse)
        {
            _r = (QueryAppPackageResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(appPackageInfo, _r.appPackageInfo))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // Mixes the type id and then both fields into a hash seeded with 5381.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryAppPackageResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, appPackageInfo);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Only the array reference is copied, so the clone and the original share the same
            // AppPackage objects.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The stream holds the int first and the sequence after it, and __read depends on that
        // order.
        __os.writeInt(retCode);
        AppPackageListHelper.write(__os, appPackageInfo);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        appPackageInfo = AppPackageListHelper.read(__is);
    }

    public static final long serialVersionUID = 28308741L;
}
