/*
 * A request for user information by numeric user IDs. It carries the caller's device ID, user ID
 * and voucher, an int array of target IDs and an EUserInfoFlag. Like the other records, it has
 * field-wise equality and hashing, a shallow clone, and symmetric stream write and read routines.
 * These routines put the flag after the ID list.
 */
package KK;

public class QueryUserInfoRequest implements Cloneable, java.io.Serializable
{
    /**
     * Defaults to SummaryInfo after the no-argument constructor; the full constructor may replace
     * it with any value, including null.
     */
    public EUserInfoFlag userInfoFlag = EUserInfoFlag.SummaryInfo;

    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    /**
     * Null after the no-argument constructor; it is written and read as an Ice int sequence.
     */
    public int[] userIDList;

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QueryUserInfoRequest _r = null;
        if(rhs instanceof QueryUserInfoRequest)
        {
            _r = (QueryUserInfoRequest)rhs;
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
            // Both arrays below are compared by content, so a fresh array holding the same values
            // is equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(!java.util.Arrays.equals(userIDList, _r.userIDList))
            {
                return false;
            }
            // Null-safe flag comparison: same reference, or both non-null and equal.
            if(userInfoFlag != _r.userInfoFlag && (userInfoFlag == null || _r.userInfoFlag == null || !userInfoFlag.equals(_r.userInfoFlag)))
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
        // The type ID string is mixed in first, then each field in the order equals checks it.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryUserInfoRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, userIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, userInfoFlag);
        return __h;
    }

    public QueryUserInfoRequest()
    {
    }

    public QueryUserInfoRequest(int deviceID, int userID, byte[] userVoucher, int[] userIDList, EUserInfoFlag userInfoFlag)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.userIDList = userIDList;
        this.userInfoFlag = userInfoFlag;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the voucher and userIDList arrays, so editing either array changes
            // both objects.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        // The ID list is written as an Ice int sequence after the voucher.
        Ice.IntSeqHelper.write(__os, userIDList);
        // userInfoFlag must be non-null here, because its own __write method is invoked to encode
        // it.
        userInfoFlag.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // The reads follow __write exactly: two ints, the voucher bytes, the ID list, then the
        // flag.
        userIDList = Ice.IntSeqHelper.read(__is);
        userInfoFlag = EUserInfoFlag.__read(__is);
    }

    public static final long serialVersionUID = -1265341971L;
}
