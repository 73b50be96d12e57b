/*
 * Holds one offline-message read request: a device ID, a user ID, voucher bytes and a lastUpdate
 * value held as a long. equals and hashCode compare content, with the voucher array compared by
 * content. clone is shallow. __write and __read keep the four fields in one fixed stream order.
 */
package KK;

public class ReadOfflineMessageRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public long lastUpdate;

    public ReadOfflineMessageRequest()
    {
    }

    /**
     * The voucher array is stored by reference, so it stays shared with the caller.
     */
    public ReadOfflineMessageRequest(int deviceID, int userID, byte[] userVoucher, long lastUpdate)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Checks the fields in declaration order and returns false at the first difference. The
     * voucher is compared with Arrays.equals, so null matches only null. Null or another type
     * gives false.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ReadOfflineMessageRequest _r = null;
        if(rhs instanceof ReadOfflineMessageRequest)
        {
            _r = (ReadOfflineMessageRequest)rhs;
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
            if(lastUpdate != _r.lastUpdate)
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
        // Seeded with 5381, then mixes the type id, both ints, the voucher and lastUpdate in the
        // same order that equals uses.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ReadOfflineMessageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies lastUpdate and the ints by value, but only the reference to
            // userVoucher, so both objects share the byte array.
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
        // Layout: two ints, a byte sequence, then an 8-byte long. __read must read a long last,
        // and reading an int there would leave bytes behind and misalign the stream.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeLong(lastUpdate);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        lastUpdate = __is.readLong();
    }

    public static final long serialVersionUID = 1059076071L;
}
