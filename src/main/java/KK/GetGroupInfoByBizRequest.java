/*
 * Carries a group lookup keyed by a business type and id, with the caller's device id, user id and
 * voucher bytes and a string map of extras. __write puts the six fields on an Ice stream in
 * declaration order, and __read takes them back in that same order, so the two must be changed
 * together. equals and hashCode cover the same fields. Both treat the voucher array by content and
 * two null references as equal.
 */
package KK;

public class GetGroupInfoByBizRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String bizType;

    public String bizId;

    public java.util.Map<String, String> ext;

    public GetGroupInfoByBizRequest()
    {
    }

    public GetGroupInfoByBizRequest(int deviceID, int userID, byte[] userVoucher, String bizType, String bizId, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.bizType = bizType;
        this.bizId = bizId;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Stays null when rhs is null or of another type, which falls through to the final false.
        GetGroupInfoByBizRequest _r = null;
        if(rhs instanceof GetGroupInfoByBizRequest)
        {
            _r = (GetGroupInfoByBizRequest)rhs;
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
            // Arrays.equals compares the voucher bytes by content, so two distinct arrays holding
            // the same bytes are equal; two null arrays are equal too.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            // If both sides are the same reference, including both null, the check is skipped; "a"
            // against null hits the null test and returns false.
            if(bizType != _r.bizType && (bizType == null || _r.bizType == null || !bizType.equals(_r.bizType)))
            {
                return false;
            }
            if(bizId != _r.bizId && (bizId == null || _r.bizId == null || !bizId.equals(_r.bizId)))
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
        // Mixing in the type id string first makes the hash depend on the type as well as on the
        // field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupInfoByBizRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, bizType);
        __h = IceInternal.HashUtil.hashAdd(__h, bizId);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the voucher array and the ext map with this object.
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
        __os.writeString(bizType);
        __os.writeString(bizId);
        // Must stay in step with __read, which takes the fields in exactly this order; a reordered
        // write makes every later field misread.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        bizType = __is.readString();
        bizId = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks this value; changing it makes instances serialized earlier
     * unreadable.
     */
    public static final long serialVersionUID = -2128721213L;
}
