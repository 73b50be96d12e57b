/*
 * Bundles a device ID, a user ID, voucher bytes, an array of confirm IDs and an ext map into one
 * request value that Ice streams can marshal. __write puts the two ints first, then the byte
 * sequence, the int sequence and the map, and __read restores the fields in exactly that order;
 * reordering either method alone would misalign every later field on the stream. equals compares
 * the arrays by content, while clone only copies references.
 */
package KK;

public class MarkKanConfirmStateRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int[] confirmIds;

    public java.util.Map<String, String> ext;

    public MarkKanConfirmStateRequest()
    {
    }

    public MarkKanConfirmStateRequest(int deviceID, int userID, byte[] userVoucher, int[] confirmIds, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.confirmIds = confirmIds;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MarkKanConfirmStateRequest _r = null;
        if(rhs instanceof MarkKanConfirmStateRequest)
        {
            _r = (MarkKanConfirmStateRequest)rhs;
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
            // Arrays.equals compares element by element and treats two null arrays as equal, so
            // distinct arrays holding the same bytes match.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(!java.util.Arrays.equals(confirmIds, _r.confirmIds))
            {
                return false;
            }
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // Seeds with 5381, then mixes in the scoped type name so that objects of other types with
        // matching field values tend to hash apart, then each field in declaration order.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::MarkKanConfirmStateRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, confirmIds);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: userVoucher, confirmIds and ext are shared with the clone, so changing
            // an array element through one object shows in the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        Ice.IntSeqHelper.write(__os, confirmIds);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        confirmIds = Ice.IntSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1280987612L;
}
