/*
 * Pairs a return code with an array of AppInfo6e records. equals, hashCode, clone and the two
 * stream methods each handle retCode first and then the array. The array is marshalled through
 * AppInfo6eListHelper, which therefore decides the per-element layout.
 */
package KK;

public class QueryAppInfoResponse6e implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public AppInfo6e[] userAppInfo;

    public QueryAppInfoResponse6e()
    {
    }

    public QueryAppInfoResponse6e(int retCode, AppInfo6e[] userAppInfo)
    {
        this.retCode = retCode;
        this.userAppInfo = userAppInfo;
    }

    /**
     * Anything that is not an instance gives false. userAppInfo is compared element by element
     * through each element's equals, and two null arrays count as equal.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QueryAppInfoResponse6e _r = null;
        if(rhs instanceof QueryAppInfoResponse6e)
        {
            _r = (QueryAppInfoResponse6e)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(userAppInfo, _r.userAppInfo))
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
        // The type id string is mixed in before the fields, after the 5381 seed.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryAppInfoResponse6e");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, userAppInfo);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone refers to the same userAppInfo array, and so to the same
            // elements.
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
        // retCode is written before the list, and __read takes them back in that order.
        __os.writeInt(retCode);
        AppInfo6eListHelper.write(__os, userAppInfo);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        userAppInfo = AppInfo6eListHelper.read(__is);
    }

    public static final long serialVersionUID = 920425432L;
}
