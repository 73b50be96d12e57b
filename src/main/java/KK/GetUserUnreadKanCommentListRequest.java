/*
 * Carries a request keyed by device ID, user ID and a byte-array voucher, with a string-to-string
 * extension map. equals compares the ints directly, the voucher by content and the map with
 * Map.equals. hashCode folds the four fields in that order. __write and __read exchange them as
 * int, int, byte sequence, map, so the two methods must change together.
 */
package KK;

public class GetUserUnreadKanCommentListRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public java.util.Map<String, String> ext;

    /**
     * All fields start as 0 or null. Nothing is preset, unlike the token requests, whose __write
     * dereferences an enum.
     */
    public GetUserUnreadKanCommentListRequest()
    {
    }

    public GetUserUnreadKanCommentListRequest(int deviceID, int userID, byte[] userVoucher,
            java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.ext = ext;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetUserUnreadKanCommentListRequest _r = null;
        if(rhs instanceof GetUserUnreadKanCommentListRequest)
        {
            _r = (GetUserUnreadKanCommentListRequest)rhs;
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
            // Two requests with equal voucher bytes held in different arrays compare equal, and so
            // do two requests that both have a null voucher.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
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

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetUserUnreadKanCommentListRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the voucher array and the ext map with the original.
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
        // The two ints go first, then the voucher. __read relies on this exact layout to decode
        // the byte sequence and the map that follows.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1898083040L;
}
