/*
 * Carries a user id, a byte-array voucher and a device id. The three fields feed equals and
 * hashCode and go onto an Ice stream in declaration order. The voucher travels as an Ice byte
 * sequence between the two ints.
 */
package KK;

/**
 * Request struct carrying the caller's query fields.
 */
public class GetUserBindDevices2Request implements java.lang.Cloneable, java.io.Serializable
{
    public int userID;

    public byte[] userVoucher;

    public int deviceID;

    public GetUserBindDevices2Request()
    {
    }

    public GetUserBindDevices2Request(int userID, byte[] userVoucher, int deviceID)
    {
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.deviceID = deviceID;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetUserBindDevices2Request _r = null;
        // instanceof turns away null and unrelated types, which return false.
        if(rhs instanceof GetUserBindDevices2Request)
        {
            _r = (GetUserBindDevices2Request)rhs;
        }

        if(_r != null)
        {
            if(userID != _r.userID)
            {
                return false;
            }
            // The voucher is compared by content, not by reference. Two distinct arrays holding
            // {1, 2} are equal, while a null voucher equals only another null one.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(deviceID != _r.deviceID)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetUserBindDevices2Request");
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        // deviceID is mixed in last, matching its place after the voucher in equals.
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The shallow copy keeps a reference to the same userVoucher array, so writing into
            // the array through either object affects both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(deviceID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // The voucher sits between two ints on the stream. Its sequence must be consumed whole
        // before deviceID can be read.
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        deviceID = __is.readInt();
    }

    public static final long serialVersionUID = 122219624L;
}
