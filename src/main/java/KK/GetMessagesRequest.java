/*
 * Holds a device ID, a user ID, a voucher byte array, an int array of message IDs and an ext map,
 * and moves them to and from an Ice stream. The two arrays are compared by content in equals, and
 * are shared, not copied, by clone. __write and __read use helper classes for the byte array, the
 * ID array and the map, in one fixed order.
 */
package KK;

public class GetMessagesRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    /**
     * Message IDs as a plain int array. Duplicates and ordering are kept as given, since nothing
     * here sorts or filters them.
     */
    public int[] msgs;

    public java.util.Map<String, String> ext;

    public GetMessagesRequest()
    {
    }

    public GetMessagesRequest(int deviceID, int userID, byte[] userVoucher, int[] msgs, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.msgs = msgs;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetMessagesRequest _r = null;
        if(rhs instanceof GetMessagesRequest)
        {
            _r = (GetMessagesRequest)rhs;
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
            // Compares the ID arrays element by element, so {3,5} equals a separate {3,5} but not
            // {5,3}.
            if(!java.util.Arrays.equals(msgs, _r.msgs))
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetMessagesRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        // The ID array is hashed along with the other fields, in the same order equals compares
        // them.
        __h = IceInternal.HashUtil.hashAdd(__h, msgs);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: both the voucher and the msgs arrays are shared with the clone, so
            // changing an element through one object shows in both.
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
        // The ID list follows the voucher and precedes the ext map. __read consumes them in that
        // same order.
        KK.msgIdListHelper.write(__os, msgs);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        msgs = KK.msgIdListHelper.read(__is);
        ext = KK.ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1394327656L;
}
