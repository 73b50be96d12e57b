/*
 * Holds a device ID, a user ID, a voucher byte array and a string-to-string ext map, and moves
 * them to and from an Ice stream. __write and __read walk the fields in one fixed order, so any
 * change to one must be mirrored in the other. equals, hashCode and clone give the struct value
 * semantics, so it can be used as a map key or copied.
 */
package KK;

public class GetLastUnconfirmedKanForShowRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public java.util.Map<String, String> ext;

    public GetLastUnconfirmedKanForShowRequest()
    {
    }

    public GetLastUnconfirmedKanForShowRequest(int deviceID, int userID, byte[] userVoucher, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetLastUnconfirmedKanForShowRequest _r = null;
        if(rhs instanceof GetLastUnconfirmedKanForShowRequest)
        {
            _r = (GetLastUnconfirmedKanForShowRequest)rhs;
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
            // Compares voucher contents rather than references. Two separate arrays holding the
            // same bytes are equal, and so are two null arrays.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            // Null-safe map check. If both maps are null, the first test fails and the field
            // matches. If only one is null, the null tests make the condition true and equals
            // returns false.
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
        // The scoped type name is hashed first, then each field in the same order equals checks
        // them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetLastUnconfirmedKanForShowRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone makes a shallow copy, so the clone shares the same voucher array and
            // ext map as the original. Changes made through either object show in both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Field order here is the wire layout. A peer decoding with __read expects exactly deviceID,
     * userID, voucher, ext.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        ext = KK.ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1654250477L;
}
