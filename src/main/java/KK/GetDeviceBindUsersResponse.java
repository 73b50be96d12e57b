/*
 * Carries an int result code and an int array of user IDs, with content-based equality, a matching
 * hash, a shallow clone, and stream methods that marshal both fields.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetDeviceBindUsersResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public int[] userIDList;

    public GetDeviceBindUsersResponse()
    {
    }

    public GetDeviceBindUsersResponse(int retCode, int[] userIDList)
    {
        this.retCode = retCode;
        this.userIDList = userIDList;
    }

    /**
     * retCode is compared first; userIDList uses Arrays.equals, so contents count, two null arrays
     * match, and null differs from an empty array.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDeviceBindUsersResponse _r = null;
        if(rhs instanceof GetDeviceBindUsersResponse)
        {
            _r = (GetDeviceBindUsersResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(userIDList, _r.userIDList))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Mixes the type id, retCode and userIDList into the 5381 seed in declaration order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDeviceBindUsersResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, userIDList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone is shallow, so the clone and original share one userIDList array, and a
            // change to its elements shows in both.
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
        Ice.IntSeqHelper.write(__os, userIDList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        userIDList = Ice.IntSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1081605348L;
}
