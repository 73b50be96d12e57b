/*
 * Carries a system-notification query made up of device ID, user ID, a byte-array voucher, a
 * category string, a notifyId and size pair, and a string-to-string map of extra values. equals
 * compares the ints directly, the voucher by content, the category with a null-aware check and the
 * map with Map.equals. hashCode folds all seven fields in the same order. __write sends them as
 * int, int, byte sequence, string, int, int, map, and __read must consume them in exactly that
 * sequence.
 */
package KK;

public class GetSysNotifyRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String category;

    public int notifyId;

    public int size;

    public java.util.Map<String, String> ext;

    /**
     * Nothing is preset here, so every field starts as 0 or null until it is assigned or filled by
     * __read.
     */
    public GetSysNotifyRequest()
    {
    }

    public GetSysNotifyRequest(int deviceID, int userID, byte[] userVoucher, String category,
            int notifyId, int size, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.category = category;
        this.notifyId = notifyId;
        this.size = size;
        this.ext = ext;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSysNotifyRequest _r = null;
        if(rhs instanceof GetSysNotifyRequest)
        {
            _r = (GetSysNotifyRequest)rhs;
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
            // The identity check lets two null categories match. If only one side is null, the
            // condition short-circuits to false before String.equals is reached.
            if(category != _r.category && (category == null || _r.category == null
                    || !category.equals(_r.category)))
            {
                return false;
            }
            if(notifyId != _r.notifyId)
            {
                return false;
            }
            if(size != _r.size)
            {
                return false;
            }
            // Map.equals compares entries by content, so two separately built maps holding the
            // same key/value pairs make the requests equal, whatever the map implementation.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSysNotifyRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, category);
        __h = IceInternal.HashUtil.hashAdd(__h, notifyId);
        __h = IceInternal.HashUtil.hashAdd(__h, size);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy: the clone shares the userVoucher array and the ext map, so a
            // put on the copy's map also changes the original.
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
        // notifyId and size are adjacent ints on the wire. If the order here and in __read ever
        // differ, the stream still decodes without error but the two values are silently swapped,
        // for example notifyId 7 and size 20 would arrive as 20 and 7.
        __os.writeInt(notifyId);
        __os.writeInt(size);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        category = __is.readString();
        notifyId = __is.readInt();
        size = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1009287413L;
}
