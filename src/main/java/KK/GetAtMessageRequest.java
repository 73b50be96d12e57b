/*
 * Carries a device id, a user id and a byte sequence. Ice streams them as two ints followed by the
 * bytes through Ice.ByteSeqHelper, and __read mirrors that order. equals compares the array by
 * content rather than by reference, and hashCode mixes all three fields after the type id.
 */
package KK;

public class GetAtMessageRequest implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Comes first on the wire, before userID; GetAtMsgUnreadRequest uses the same layout.
     */
    public int deviceID;

    public int userID;

    /**
     * Handled here only as a whole array: compared, hashed, copied by reference and streamed.
     */
    public byte[] userVoucher;

    public GetAtMessageRequest()
    {
    }

    public GetAtMessageRequest(int deviceID, int userID, byte[] userVoucher)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetAtMessageRequest _r = null;
        if(rhs instanceof GetAtMessageRequest)
        {
            _r = (GetAtMessageRequest)rhs;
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
            // Arrays.equals compares contents: {1,2} equals a separate {1,2} array, and two nulls
            // are equal, but null against an empty array is not.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetAtMessageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the userVoucher array, so changing a byte through one
            // changes it in the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        // Reads the byte sequence in the form that ByteSeqHelper.write produced in __write.
        userVoucher = Ice.ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 632737437L;
}
