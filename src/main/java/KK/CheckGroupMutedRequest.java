/*
 * Carries a device ID, a user ID, a user voucher byte array and a list of group IDs, and moves
 * them to and from an Ice stream. equals compares both arrays by content, and a shallow clone
 * shares both arrays with the original.
 */
package KK;

public class CheckGroupMutedRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int[] groupIDList;

    public CheckGroupMutedRequest()
    {
    }

    public CheckGroupMutedRequest(int deviceID, int userID, byte[] userVoucher, int[] groupIDList)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupIDList = groupIDList;
    }

    /**
     * Arrays.equals treats two null arrays as equal and compares element by element, so the same
     * group IDs in a different order do not match.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CheckGroupMutedRequest _r = null;
        if(rhs instanceof CheckGroupMutedRequest)
        {
            _r = (CheckGroupMutedRequest)rhs;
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

    /**
     * Seeds 5381, then mixes in the type id and the four fields in declaration order.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CheckGroupMutedRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupIDList);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * Writes two ints, then the voucher as a byte sequence and the group IDs as an int sequence;
     * __read follows the same order.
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

    /**
     * Keep this value fixed so previously serialized instances still load.
     */
    public static final long serialVersionUID = 1849337814L;
}
