/*
 * Holds a device ID, a user ID and a byte-array userVoucher, and gives them value equality, a
 * matching hash, a shallow copy, and a pair of methods that write and read the fields to an Ice
 * BasicStream in one fixed order. __read fills an existing instance, so a receiver builds one with
 * the no-argument constructor and then reads into it.
 */
package KK;

import Ice.ByteSeqHelper;

public class GetDepartmentHideRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    /**
     * Compared by content in equals, not by reference, so two requests whose vouchers hold the
     * same bytes in separate arrays are equal.
     */
    public byte[] userVoucher;

    public GetDepartmentHideRequest()
    {
    }

    public GetDepartmentHideRequest(int deviceID, int userID, byte[] userVoucher)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDepartmentHideRequest _r = null;
        if(rhs instanceof GetDepartmentHideRequest)
        {
            _r = (GetDepartmentHideRequest)rhs;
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

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDepartmentHideRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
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
        }
        return o;
    }

    /**
     * Writes deviceID, userID, then the voucher as a byte sequence; __read consumes the same
     * order, so both must change together.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        ByteSeqHelper.write(__os, userVoucher);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 158471463L;
}
