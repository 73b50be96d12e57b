/*
 * Bundles three int fields, a byte array and a long into a struct that can be compared, hashed,
 * cloned and marshalled onto an Ice stream. Callers fill it through the five-argument constructor
 * or the public fields. __write emits deviceID, userID, the voucher bytes, groupID and lastUpdate,
 * and __read on a default instance restores them. Every field takes part in equals and hashCode,
 * and equals compares the byte array by content.
 */
package KK;

/**
 * Request struct carrying the caller's query fields.
 */
public class GetGroupMemberRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int groupID;

    public long lastUpdate;

    public GetGroupMemberRequest()
    {
    }

    /**
     * userVoucher is stored by reference, so later writes to the caller's array show up in this
     * request.
     */
    public GetGroupMemberRequest(int deviceID, int userID, byte[] userVoucher, int groupID, long lastUpdate)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupID = groupID;
        this.lastUpdate = lastUpdate;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupMemberRequest _r = null;
        if(rhs instanceof GetGroupMemberRequest)
        {
            _r = (GetGroupMemberRequest)rhs;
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
            // Two null vouchers are equal here, but a null array and an empty array are not.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(groupID != _r.groupID)
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupMemberRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone and the original share the userVoucher array.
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
        __os.writeInt(groupID);
        __os.writeLong(lastUpdate);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A reader must consume the int, int, byte sequence, int, long pattern exactly; reading
        // groupID before the voucher would misparse the stream.
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupID = __is.readInt();
        lastUpdate = __is.readLong();
    }

    public static final long serialVersionUID = -897466707L;
}
