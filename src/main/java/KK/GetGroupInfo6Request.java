/*
 * Bundles two int ids, a byte array and an int array into a struct that can be compared, hashed,
 * cloned and marshalled onto an Ice stream. Callers fill it through the constructor or the public
 * fields. __write then sends the ints as fixed-width values and each array through the Ice
 * sequence helpers, and a receiver rebuilds it by calling __read on a default-constructed
 * instance. equals and hashCode cover all four fields, and equals compares the arrays by content.
 */
package KK;

/**
 * Request struct carrying the caller's query fields.
 */
public class GetGroupInfo6Request implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int[] groupIDList;

    public GetGroupInfo6Request()
    {
    }

    /**
     * Arrays are stored by reference, not copied, so changing userVoucher or groupIDList
     * afterwards also changes this request.
     */
    public GetGroupInfo6Request(int deviceID, int userID, byte[] userVoucher, int[] groupIDList)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupIDList = groupIDList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupInfo6Request _r = null;
        if(rhs instanceof GetGroupInfo6Request)
        {
            _r = (GetGroupInfo6Request)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(userID != _r.userID)
            {
                return false;
            }
            // Arrays.equals compares contents and treats two null arrays as equal, so a null
            // voucher matches only another null voucher, not an empty one.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(!java.util.Arrays.equals(groupIDList, _r.groupIDList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupInfo6Request");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupIDList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // super.clone is shallow: the clone shares the userVoucher and groupIDList arrays with
            // the original.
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
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        Ice.IntSeqHelper.write(__os, groupIDList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupIDList = Ice.IntSeqHelper.read(__is);
    }

    public static final long serialVersionUID = -1808979835L;
}
