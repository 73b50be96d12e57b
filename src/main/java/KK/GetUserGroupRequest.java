/*
 * Carries a device id, user id, opaque voucher bytes, a long timestamp-like value and a count as
 * one request struct. The five fields are streamed in declaration order, and equals and hashCode
 * both cover all five. clone shares the voucher array with the original.
 */
package KK;

/**
 * Request struct carrying the caller's query fields.
 */
public class GetUserGroupRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public long lastUpdate;

    public int count;

    public GetUserGroupRequest()
    {
    }

    public GetUserGroupRequest(int deviceID, int userID, byte[] userVoucher, long lastUpdate, int count)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.lastUpdate = lastUpdate;
        this.count = count;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetUserGroupRequest _r = null;
        if(rhs instanceof GetUserGroupRequest)
        {
            _r = (GetUserGroupRequest)rhs;
        }

        if(_r != null)
        {
            // The int fields are checked before the voucher array, so mismatched ids return false
            // without comparing bytes.
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(userID != _r.userID)
            {
                return false;
            }
            // Voucher bytes are compared by content, not by reference; two null vouchers are
            // equal, a null and an empty one are not.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            if(count != _r.count)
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
        // Seeding with the type id keeps a GetUserGroupRequest from hashing like another struct
        // that has the same field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetUserGroupRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, count);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The shallow copy shares userVoucher with the original, so changing the bytes in one
            // changes them in the other.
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
        // Wire order is deviceID, userID, userVoucher, lastUpdate, count; with a 16-byte voucher
        // the fixed fields take 4+4+8+4 = 20 bytes, plus the voucher's size prefix and its 16
        // bytes.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeLong(lastUpdate);
        __os.writeInt(count);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Must read in exactly the order __write used; swapping any two reads would misalign every
        // field after them.
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        lastUpdate = __is.readLong();
        count = __is.readInt();
    }

    public static final long serialVersionUID = 1743860257L;
}
