/*
 * Pairs an integer return code with a nested ClientPackageInfoNew and moves both over an Ice
 * stream. Writing and reading the nested struct is handed to that struct's own __write and __read,
 * so its layout follows the int directly on the wire.
 */
package KK;

public class CheckVersionNewResponse implements Cloneable,  java.io.Serializable
{
    public int retCode;

    public ClientPackageInfoNew packageInfo;

    public CheckVersionNewResponse()
    {
    }

    public CheckVersionNewResponse(int retCode, ClientPackageInfoNew packageInfo)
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
        CheckVersionNewResponse _r = null;
        if(rhs instanceof CheckVersionNewResponse)
        {
            _r = (CheckVersionNewResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Hands the nested comparison to ClientPackageInfoNew.equals, which compares it field
            // by field; two null package infos also match.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CheckVersionNewResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, packageInfo);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the same packageInfo object, so changing a field of
            // one changes it for both.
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
        // packageInfo must be non-null before writing, because its own __write is called on it
        // directly; a default-constructed response leaves it null.
        packageInfo.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // Always allocates a fresh nested object and fills it, so any packageInfo the caller held
        // before is left unchanged and is dropped.
        packageInfo = new ClientPackageInfoNew();
        packageInfo.__read(__is);
    }

    public static final long serialVersionUID = 55704402L;
}
