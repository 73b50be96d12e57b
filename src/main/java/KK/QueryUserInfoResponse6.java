/*
 * Returns a result code with an array of UserDetail6 records. Every method handles retCode before
 * detailList. UserDetail6ListHelper does the array marshalling, so the element layout lives there,
 * while equals and hashCode compare the array by content.
 */
package KK;

public class QueryUserInfoResponse6 implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public UserDetail6[] detailList;

    public QueryUserInfoResponse6()
    {
    }

    /**
     * The detail array is stored as passed in, not copied.
     */
    public QueryUserInfoResponse6(int retCode, UserDetail6[] detailList)
    {
        this.retCode = retCode;
        this.detailList = detailList;
    }

    /**
     * Only another instance of this class can be equal. detailList is compared element by element
     * through each element's equals, and null arrays match only each other.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QueryUserInfoResponse6 _r = null;
        if(rhs instanceof QueryUserInfoResponse6)
        {
            _r = (QueryUserInfoResponse6)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(detailList, _r.detailList))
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
        // Hash: 5381 seed, then the type id, retCode and detailList in that order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryUserInfoResponse6");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, detailList);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares detailList and its elements with the original.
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
        // The order is int first, then the sequence, and __read has to follow it.
        __os.writeInt(retCode);
        UserDetail6ListHelper.write(__os, detailList);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        detailList = UserDetail6ListHelper.read(__is);
    }

    public static final long serialVersionUID = 296190934L;
}
