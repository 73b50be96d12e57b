/*
 * Holds a result code and an array of app versions. Equality compares elements, the hash is seeded
 * with the type name, and cloning is shallow. Marshaling writes the code followed by the list.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetAppListResponse6 implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    /**
     * equals compares this with Arrays.equals, which calls each element's equals, so the outcome
     * depends on AppVersion6's own equality.
     */
    public AppVersion6[] appList;

    public GetAppListResponse6()
    {
    }

    public GetAppListResponse6(int retCode, AppVersion6[] appList)
    {
        this.retCode = retCode;
        this.appList = appList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // A null or foreign rhs leaves _r null, and the method returns false.
        GetAppListResponse6 _r = null;
        if(rhs instanceof GetAppListResponse6)
        {
            _r = (GetAppListResponse6)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(appList, _r.appList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetAppListResponse6");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, appList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the clone shares the appList array and its elements with the
            // original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        AppVersion6ListHelper.write(__os, appList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // The list comes after retCode here, as in __write; decoding it is left to
        // AppVersion6ListHelper.
        appList = AppVersion6ListHelper.read(__is);
    }

    public static final long serialVersionUID = -1729628649L;
}
