/*
 * Carries a device ID, a user ID, voucher bytes and a nested GroupInfo as one request that Ice
 * streams can marshal. The stream layout is the two ints, the byte sequence, then whatever
 * GroupInfo writes for itself; __read walks the same layout, allocating a new GroupInfo and
 * filling it from the stream. equals and hashCode cover all four fields, with the voucher compared
 * by content.
 */
package KK;

public class ModifyGroupInfoRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public GroupInfo userGroupInfo;

    public ModifyGroupInfoRequest()
    {
    }

    public ModifyGroupInfoRequest(int deviceID, int userID, byte[] userVoucher, GroupInfo userGroupInfo)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.userGroupInfo = userGroupInfo;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ModifyGroupInfoRequest _r = null;
        if(rhs instanceof ModifyGroupInfoRequest)
        {
            _r = (ModifyGroupInfoRequest)rhs;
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
            // Content comparison: two requests with separate but byte-identical vouchers are
            // equal, and two null vouchers are equal too.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(userGroupInfo != _r.userGroupInfo)
            {
                if(userGroupInfo == null || _r.userGroupInfo == null || !userGroupInfo.equals(_r.userGroupInfo))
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
        // Folds in the scoped type name first, then the fields in declaration order; the nested
        // GroupInfo contributes through the hash helper rather than a direct call here.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ModifyGroupInfoRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, userGroupInfo);
        return __h;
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
        // Requires a non-null userGroupInfo; a null here throws NullPointerException partway
        // through, after the ints and the voucher are already on the stream.
        userGroupInfo.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        userGroupInfo = new GroupInfo();
        userGroupInfo.__read(__is);
    }

    public static final long serialVersionUID = 84331475L;
}
