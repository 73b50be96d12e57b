/*
 * Carries the four fields of a delete-group request (device, user, a byte voucher and the group)
 * and writes or reads them on an Ice stream in one fixed order. equals compares the voucher by
 * content, not by reference.
 */
package KK;

public class DeleteGroupRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int groupID;

    public DeleteGroupRequest()
    {
    }

    public DeleteGroupRequest(int deviceID, int userID, byte[] userVoucher, int groupID)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupID = groupID;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DeleteGroupRequest r = null;
        if(rhs instanceof DeleteGroupRequest)
        {
            r = (DeleteGroupRequest)rhs;
        }

        if(r != null)
        {
            if(deviceID != r.deviceID)
            {
                return false;
            }
            if(userID != r.userID)
            {
                return false;
            }
            // Arrays.equals compares the arrays byte by byte and treats two null vouchers as
            // equal. A copy built from the same bytes in a new array therefore still matches.
            if(!java.util.Arrays.equals(userVoucher, r.userVoucher))
            {
                return false;
            }
            if(groupID != r.groupID)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DeleteGroupRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone is shallow. The clone shares the same userVoucher array, so changing
            // its bytes through one object changes them in the other too.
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
        // The field order here must match __read and the peer's layout: two ints, the byte
        // sequence, then groupID. Swapping any pair misreads every field after it.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(groupID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupID = __is.readInt();
    }

    public static final long serialVersionUID = 1185331779L;
}
