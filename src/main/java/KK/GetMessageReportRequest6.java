/*
 * Holds a device ID, a user ID, a voucher byte array, a message ID, a read flag, an offset, a
 * count and an ext map, and moves them to and from an Ice stream. Four consecutive ints follow the
 * voucher on the wire. Reordering any of them in only one of __write or __read would silently swap
 * values without any decoding error. equals, hashCode and the stream methods all cover the same
 * eight fields.
 */
package KK;

public class GetMessageReportRequest6 implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int msgID;

    public int readFlag;

    /**
     * offset and count are plain ints with no range check here. Whatever is set, negatives
     * included, is written as-is.
     */
    public int offset;

    public int count;

    public java.util.Map<String, String> ext;

    public GetMessageReportRequest6()
    {
    }

    public GetMessageReportRequest6(int deviceID, int userID, byte[] userVoucher, int msgID, int readFlag, int offset, int count, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.msgID = msgID;
        this.readFlag = readFlag;
        this.offset = offset;
        this.count = count;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetMessageReportRequest6 _r = null;
        if(rhs instanceof GetMessageReportRequest6)
        {
            _r = (GetMessageReportRequest6)rhs;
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
            // Arrays.equals compares length and bytes, so {1,2} and a separate {1,2} are equal,
            // while {1,2} and {1,2,3} are not.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(msgID != _r.msgID)
            {
                return false;
            }
            if(readFlag != _r.readFlag)
            {
                return false;
            }
            if(offset != _r.offset)
            {
                return false;
            }
            if(count != _r.count)
            {
                return false;
            }
            // Both null passes. One null fails. Otherwise Map.equals compares the entries
            // regardless of map implementation.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        // Mixes in the type name and then all eight fields, in the order equals checks them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetMessageReportRequest6");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, readFlag);
        __h = IceInternal.HashUtil.hashAdd(__h, offset);
        __h = IceInternal.HashUtil.hashAdd(__h, count);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow: the voucher array and ext map are shared with the clone, and the primitive
            // ints are copied.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * The layout is deviceID, userID, voucher, then msgID, readFlag, offset and count, then ext.
     * __read below must mirror it exactly.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(msgID);
        __os.writeInt(readFlag);
        __os.writeInt(offset);
        __os.writeInt(count);
        KK.ExtMapHelper.write(__os, ext);
    }

    /**
     * Since msgID, readFlag, offset and count are all four-byte ints, a misordered read still
     * consumes the right number of bytes. It would then assign values to the wrong fields with no
     * error.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        msgID = __is.readInt();
        readFlag = __is.readInt();
        offset = __is.readInt();
        count = __is.readInt();
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Java serialization compares this value, so instances serialized under a different value are
     * rejected.
     */
    public static final long serialVersionUID = 1206328442L;
}
