/*
 * Carries an unread-count style query made of device ID, user ID, a byte-array voucher, a category
 * string and a string-to-string extension map. It has the same leading fields as the notification
 * request in this package but no notifyId or size. equals and hashCode go through the five fields
 * in declaration order. __write and __read use the wire order int, int, byte sequence, string,
 * map, which both sides must share.
 */
package KK;

public class GetSysNotifyUnReadRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String category;

    public java.util.Map<String, String> ext;

    /**
     * No field is preset: the ints are 0 and the voucher, category and map are null until assigned
     * or read.
     */
    public GetSysNotifyUnReadRequest()
    {
    }

    public GetSysNotifyUnReadRequest(int deviceID, int userID, byte[] userVoucher, String category,
            java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.category = category;
        this.ext = ext;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSysNotifyUnReadRequest _r = null;
        if(rhs instanceof GetSysNotifyUnReadRequest)
        {
            _r = (GetSysNotifyUnReadRequest)rhs;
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
            // The voucher is compared by content with Arrays.equals, which also treats two null
            // arrays as equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(category != _r.category && (category == null || _r.category == null
                    || !category.equals(_r.category)))
            {
                return false;
            }
            // The map comparison follows the same null-aware pattern as the strings: same
            // reference or both null is equal, one null is unequal, and otherwise Map.equals
            // compares the entries.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSysNotifyUnReadRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, category);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy shares the voucher array and the ext map with the original rather than
            // duplicating them.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(category);
        // The map is written last, so __read must read it last. Inserting a new field before this
        // line shifts where the map bytes are expected.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        category = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 862043913L;
}
