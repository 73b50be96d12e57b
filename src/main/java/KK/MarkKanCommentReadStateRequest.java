/*
 * Carries a device ID, a user ID, a byte voucher, an int array of confirmIds and a
 * string-to-string ext map, and encodes them on an Ice stream in that order. The two arrays go
 * through Ice.ByteSeqHelper and Ice.IntSeqHelper and the map through ExtMapHelper, and __read must
 * call the same helpers in the same order. equals compares both arrays by content. clone is
 * shallow, so the copy shares both arrays and the map, and changing an element of confirmIds in
 * one changes it in the other.
 */
package KK;

public class MarkKanCommentReadStateRequest implements Cloneable, java.io.Serializable
{
    public MarkKanCommentReadStateRequest()
    {
    }

    public MarkKanCommentReadStateRequest(int deviceID, int userID, byte[] userVoucher, int[] confirmIds, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.confirmIds = confirmIds;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MarkKanCommentReadStateRequest _r = null;
        if(rhs instanceof MarkKanCommentReadStateRequest)
        {
            _r = (MarkKanCommentReadStateRequest)rhs;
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
            // Arrays.equals compares confirmIds element by element in order, so the same IDs in a
            // different order make two requests unequal.
            if(!java.util.Arrays.equals(confirmIds, _r.confirmIds))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::MarkKanCommentReadStateRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, confirmIds);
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
        // confirmIds sits between the voucher and ext on the wire, so __read must take it after
        // the voucher and before the map.
        Ice.IntSeqHelper.write(__os, confirmIds);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        confirmIds = Ice.IntSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    /**
     * May be null, and equals treats two null arrays as matching through Arrays.equals.
     */
    public int[] confirmIds;

    public java.util.Map<String, String> ext;

    public static final long serialVersionUID = -1772968745L;
}
