/*
 * Holds a request made of a device ID, a user ID, a byte voucher, a kanID and a string-to-string
 * ext map, and moves it to and from an Ice stream. __write emits the fields in a fixed order and
 * __read consumes them in that same order, so the two must change together or the receiving side
 * will misread the bytes. equals and hashCode both walk every field. clone copies field references
 * only, so a clone shares the voucher array and the ext map with its source.
 */
package KK;

public class IngoreKanConfirmNotifyRequest implements Cloneable, java.io.Serializable
{
    public IngoreKanConfirmNotifyRequest()
    {
    }

    public IngoreKanConfirmNotifyRequest(int deviceID, int userID, byte[] userVoucher, int kanID, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.kanID = kanID;
        this.ext = ext;
    }

    /**
     * Two requests are equal only when every field matches. The voucher is compared by array
     * contents, and ext counts as equal when both maps are null, are the same object or are equal
     * by Map.equals.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        IngoreKanConfirmNotifyRequest _r = null;
        if(rhs instanceof IngoreKanConfirmNotifyRequest)
        {
            _r = (IngoreKanConfirmNotifyRequest)rhs;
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
            if(kanID != _r.kanID)
            {
                return false;
            }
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
        // Starts from 5381 and mixes in the type ID string, so the type ID takes part in every
        // hash, then adds each field in the order equals checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::IngoreKanConfirmNotifyRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: this class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(kanID);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        kanID = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int kanID;

    public java.util.Map<String, String> ext;

    public static final long serialVersionUID = 1873764472L;
}
