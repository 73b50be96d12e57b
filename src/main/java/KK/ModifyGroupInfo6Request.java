/*
 * Packs a device ID, a user ID, voucher bytes and a nested GroupInfo6 into one request value that
 * Ice streams can marshal. __write emits the three leading fields and then delegates to the nested
 * object's own __write; __read mirrors that by allocating a fresh GroupInfo6 and letting it read
 * its own fields. Equality and hashing include the nested object through its own equals and the
 * hash helper.
 */
package KK;

public class ModifyGroupInfo6Request implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public GroupInfo6 userGroupInfo;

    public ModifyGroupInfo6Request()
    {
    }

    public ModifyGroupInfo6Request(int deviceID, int userID, byte[] userVoucher, GroupInfo6 userGroupInfo)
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
        ModifyGroupInfo6Request _r = null;
        if(rhs instanceof ModifyGroupInfo6Request)
        {
            _r = (ModifyGroupInfo6Request)rhs;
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
            if(userGroupInfo != _r.userGroupInfo)
            {
                // Delegates to GroupInfo6.equals once both sides are non-null, distinct
                // references; a null on exactly one side is unequal.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ModifyGroupInfo6Request");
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
            // Shallow copy: the clone points at the same GroupInfo6 and the same voucher array as
            // the original.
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
        // Calls a method on userGroupInfo, so that field must be non-null before writing, or a
        // NullPointerException is thrown.
        userGroupInfo.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // A new GroupInfo6 is created on every read, so any object previously held in
        // userGroupInfo is dropped rather than filled in.
        userGroupInfo = new GroupInfo6();
        userGroupInfo.__read(__is);
    }

    public static final long serialVersionUID = -15671291L;
}
