/*
 * Carries a request to join a group: device and user IDs, a byte-array voucher, the target group
 * ID and a string map. equals compares the voucher by content rather than by reference, and the
 * map with Map.equals. __write and __read move the five fields through an Ice stream in one fixed
 * order that both must share. clone is shallow, so the voucher array and map are shared with the
 * copy.
 */
package KK;

public class UserJoinGroupRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    /**
     * 群ID
     **/
    public int groupId;

    public java.util.Map<String, String> ext;

    public UserJoinGroupRequest()
    {
    }

    /**
     * Keeps the given array and map references as they are, so changing them afterwards also
     * changes this request.
     */
    public UserJoinGroupRequest(
        int deviceID,
        int userID,
        byte[] userVoucher,
        int groupId,
        java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupId = groupId;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserJoinGroupRequest _r = null;
        if(rhs instanceof UserJoinGroupRequest)
        {
            _r = (UserJoinGroupRequest)rhs;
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
            // Arrays.equals compares the voucher byte by byte; two null arrays are equal, one null
            // is not.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(groupId != _r.groupId)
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

    public int
    hashCode()
    {
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::UserJoinGroupRequest");
        _h = IceInternal.HashUtil.hashAdd(_h, deviceID);
        _h = IceInternal.HashUtil.hashAdd(_h, userID);
        _h = IceInternal.HashUtil.hashAdd(_h, userVoucher);
        _h = IceInternal.HashUtil.hashAdd(_h, groupId);
        _h = IceInternal.HashUtil.hashAdd(_h, ext);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        // The voucher is written as a byte sequence; __read must consume these fields in this same
        // order.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(groupId);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupId = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1754234846L;
}
