/*
 * Carries a kanID, a start index and a count, together with the caller's device id, user id,
 * voucher bytes and a string map of extras. __write sends the seven fields on an Ice stream in
 * declaration order, and __read reads them back the same way. equals and hashCode both go through
 * every field, so a new field has to be added to all four methods.
 */
package KK;

public class GetKanCommentListRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int kanID;

    public int fromIndex;

    public int count;

    public java.util.Map<String, String> ext;

    public GetKanCommentListRequest()
    {
    }

    public GetKanCommentListRequest(int deviceID, int userID, byte[] userVoucher, int kanID, int fromIndex, int count, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.kanID = kanID;
        this.fromIndex = fromIndex;
        this.count = count;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetKanCommentListRequest _r = null;
        if(rhs instanceof GetKanCommentListRequest)
        {
            _r = (GetKanCommentListRequest)rhs;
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
            // kanID, fromIndex and count are plain ints compared by value; no range is checked
            // anywhere in this class.
            if(kanID != _r.kanID)
            {
                return false;
            }
            if(fromIndex != _r.fromIndex)
            {
                return false;
            }
            if(count != _r.count)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetKanCommentListRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, fromIndex);
        __h = IceInternal.HashUtil.hashAdd(__h, count);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the voucher array and the ext map are shared with the clone.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // not reachable: the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        // No bounds are checked: fromIndex 20 and count 10 go out as two ints right after kanID,
        // and negative values are written just as they are.
        __os.writeInt(kanID);
        __os.writeInt(fromIndex);
        __os.writeInt(count);
        // ext is written last and __read reads it last, so the fields must keep this order in both
        // methods.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        kanID = __is.readInt();
        fromIndex = __is.readInt();
        count = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks stored forms against this value.
     */
    public static final long serialVersionUID = 1374245277L;
}
