/*
 * Carries a device ID, user ID, byte voucher, a category string, a notify ID and a
 * string-to-string extension map as one value. Instances can be compared, hashed, copied and moved
 * over an Ice stream. __write and __read go through the fields in the same fixed order.
 * ExtMapHelper encodes the map, and Ice's byte-sequence helper encodes the voucher.
 */
package KK;

import java.util.Arrays;

public class ClearSysNofiyRequest implements Cloneable,  java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String category;

    public int notifyId;

    /**
     * Free-form string pairs; the map is encoded by ExtMapHelper in both __write and __read.
     */
    public java.util.Map<String, String> ext;

    public ClearSysNofiyRequest()
    {
    }

    public ClearSysNofiyRequest(int deviceID, int userID, byte[] userVoucher, String category, int notifyId, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.category = category;
        this.notifyId = notifyId;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ClearSysNofiyRequest _r = null;
        if(rhs instanceof ClearSysNofiyRequest)
        {
            _r = (ClearSysNofiyRequest)rhs;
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
            // Content comparison: distinct arrays holding the same bytes are equal, and two null
            // vouchers match.
            if(!Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(category != _r.category && (category == null || !category.equals(_r.category)))
            {
                return false;
            }
            if(notifyId != _r.notifyId)
            {
                return false;
            }
            // Map.equals compares entries, not map class or iteration order, so a HashMap and a
            // TreeMap holding {"k"="v"} are equal. A null map equals only another null map.
            if(ext != _r.ext && (ext == null || !ext.equals(_r.ext)))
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
        // The type id is mixed first, then every field in the order equals checks them, including
        // the voucher and the map.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ClearSysNofiyRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, category);
        __h = IceInternal.HashUtil.hashAdd(__h, notifyId);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the same voucher array and the same ext map, so
            // changing either one shows through both objects.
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
        // Positional layout: two ints, byte sequence, string, int, map. __read must consume
        // exactly this sequence.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(category);
        __os.writeInt(notifyId);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        category = __is.readString();
        notifyId = __is.readInt();
        // Replaces ext with the map produced by the helper; any map held before is not modified.
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks this value, so changing it stops previously serialized instances
     * from being read back.
     */
    public static final long serialVersionUID = 1432816274L;
}
