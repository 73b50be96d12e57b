/*
 * Holds a request about a system notification. It carries the device ID, user ID and voucher, a
 * category string, an int notifyId and a string-to-string ext map. Equality and hashing cover all
 * six fields. The stream routines write and read them in declaration order, with the map last
 * through ExtMapHelper.
 */
package KK;

public class ReadSysNotifyRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String category;

    public int notifyId;

    /**
     * Null after the no-argument constructor; the full constructor stores the given map reference
     * without copying it.
     */
    public java.util.Map<String, String> ext;

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // When rhs is null or another type, _r stays null and equals returns false.
        ReadSysNotifyRequest _r = null;
        if(rhs instanceof ReadSysNotifyRequest)
        {
            _r = (ReadSysNotifyRequest)rhs;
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
            // category uses the null-safe test: same reference, or both non-null and
            // String.equals.
            if(category != _r.category && (category == null || _r.category == null || !category.equals(_r.category)))
            {
                return false;
            }
            if(notifyId != _r.notifyId)
            {
                return false;
            }
            // Map.equals compares entries, so two maps with the same key/value pairs match
            // regardless of implementation or insertion order.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        // Starts from the seed and the type ID, then folds in the six fields in equals order.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ReadSysNotifyRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, category);
        __h = IceInternal.HashUtil.hashAdd(__h, notifyId);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public ReadSysNotifyRequest()
    {
    }

    public ReadSysNotifyRequest(int deviceID, int userID, byte[] userVoucher, String category, int notifyId, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.category = category;
        this.notifyId = notifyId;
        this.ext = ext;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the clone refers to the same voucher array and the same ext map
            // as the original.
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
        __os.writeString(category);
        // notifyId goes out as an int between the category string and the map.
        __os.writeInt(notifyId);
        // The map is encoded by ExtMapHelper last, so ExtMapHelper.read must be the final read in
        // __read.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        category = __is.readString();
        notifyId = __is.readInt();
        // Each read consumes the next encoded value, so this sequence must stay in step with
        // __write.
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 140480141L;
}
