/*
 * Pairs an integer return code with a nested ClientPackageInfo and moves both over an Ice stream.
 * The nested struct's own __write and __read encode it right after the int. ClientPackageInfo has
 * a different field layout from ClientPackageInfoNew, so this response and CheckVersionNewResponse
 * cannot read each other's streams.
 */
package KK;

public class CheckVersionResponse implements Cloneable,  java.io.Serializable
{
    public int retCode;

    public ClientPackageInfo packageInfo;

    public CheckVersionResponse()
    {
    }

    public CheckVersionResponse(int retCode, ClientPackageInfo packageInfo)
    {
        this.retCode = retCode;
        this.packageInfo = packageInfo;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CheckVersionResponse _r = null;
        if(rhs instanceof CheckVersionResponse)
        {
            _r = (CheckVersionResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Hands the nested comparison to ClientPackageInfo.equals; two null package infos also
            // match.
            if(packageInfo != _r.packageInfo && (packageInfo == null || !packageInfo.equals(_r.packageInfo)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CheckVersionResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, packageInfo);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the same packageInfo object.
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
        // packageInfo must be non-null here, since its __write is called directly; the no-argument
        // constructor leaves it null.
        packageInfo.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A new nested object is created on every read, so a previously held packageInfo is never
        // overwritten.
        packageInfo = new ClientPackageInfo();
        packageInfo.__read(__is);
    }

    public static final long serialVersionUID = 1719336878L;
}
