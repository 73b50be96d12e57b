/*
 * Asks about a group's mute state by a numeric group id, along with the caller's device id, user
 * id and voucher bytes. __write sends the two ids, the voucher and the group id on an Ice stream,
 * and __read takes them in that same order. equals and hashCode cover all four fields, and equals
 * compares the voucher by content.
 */
package KK;

public class GetGroupMutedRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int groupID;

    public GetGroupMutedRequest()
    {
    }

    public GetGroupMutedRequest(int deviceID, int userID, byte[] userVoucher, int groupID)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupID = groupID;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Null or another type leaves _r null and ends in false.
        GetGroupMutedRequest _r = null;
        if(rhs instanceof GetGroupMutedRequest)
        {
            _r = (GetGroupMutedRequest)rhs;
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
            // Byte contents decide, not array identity; two null vouchers count as equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(groupID != _r.groupID)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupMutedRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the voucher array, so changing its bytes affects both
            // objects.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // not reachable: the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        // groupID goes last on the wire, after the voucher sequence, and __read must read it last
        // too.
        __os.writeInt(groupID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupID = __is.readInt();
    }

    public static final long serialVersionUID = -1979953084L;
}
