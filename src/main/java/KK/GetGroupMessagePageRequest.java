/*
 * Carries a message page request: device id, user id, voucher bytes, a numeric group id, an end
 * time kept as a string and a string map of extras. __write places these on an Ice stream in
 * declaration order, and __read restores them in the same order. The ints are written directly,
 * while the voucher, string and map go through stream calls or helpers. equals and hashCode cover
 * the same six fields, so a field added to one belongs in the other.
 */
package KK;

public class GetGroupMessagePageRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int groupId;

    public String endTime;

    public java.util.Map<String, String> ext;

    public GetGroupMessagePageRequest()
    {
    }

    public GetGroupMessagePageRequest(int deviceID, int userID, byte[] userVoucher, int groupId, String endTime, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupId = groupId;
        this.endTime = endTime;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupMessagePageRequest _r = null;
        if(rhs instanceof GetGroupMessagePageRequest)
        {
            _r = (GetGroupMessagePageRequest)rhs;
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
            // Content comparison: two different arrays with equal bytes match, and two null arrays
            // match.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(groupId != _r.groupId)
            {
                return false;
            }
            // endTime is compared as plain text: equal strings match, and null matches only null.
            if(endTime != _r.endTime && (endTime == null || _r.endTime == null || !endTime.equals(_r.endTime)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupMessagePageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupId);
        __h = IceInternal.HashUtil.hashAdd(__h, endTime);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Copies field references only, so the voucher array and the ext map are shared with
            // the clone.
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
        __os.writeInt(groupId);
        __os.writeString(endTime);
        // ext is last on the wire, and __read reads it last too; any reordering here must be
        // mirrored there.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupId = __is.readInt();
        endTime = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization matches stored forms against this value; changing it rejects instances
     * written with the old one.
     */
    public static final long serialVersionUID = -2137009758L;
}
