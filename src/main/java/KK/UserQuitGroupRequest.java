/*
 * Holds a request for a user on a device to leave a group, with a byte voucher, plus value
 * equality, hashing, cloning and Ice stream marshaling. __write and __read handle the four fields
 * in one fixed order, so the two must change together to keep the encoding readable.
 */
package KK;

public class UserQuitGroupRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int groupID;

    public UserQuitGroupRequest()
    {
    }

    public UserQuitGroupRequest(int deviceID, int userID, byte[] userVoucher, int groupID)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupID = groupID;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserQuitGroupRequest _r = null;
        if(rhs instanceof UserQuitGroupRequest)
        {
            _r = (UserQuitGroupRequest)rhs;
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
            // Compares voucher contents rather than array identity; two null vouchers count as
            // equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(groupID != _r.groupID)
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
        // Seeds with 5381 and the type id, then folds in each field that equals compares, so equal
        // objects always hash equally.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UserQuitGroupRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields shallowly, so the clone shares the same userVoucher array
            // as the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        // The voucher goes out as an Ice byte sequence between the user ID and groupID.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(groupID);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        // Must mirror the write order exactly, or groupID would be read from the wrong bytes.
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupID = __is.readInt();
    }

    public static final long serialVersionUID = 1252405147L;
}
