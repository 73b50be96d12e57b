/*
 * Carries the same three fields as GetAtMessageRequest (a device id, a user id and a byte
 * sequence) and streams them in the same order: two ints, then the bytes via Ice.ByteSeqHelper.
 * equals compares the voucher by content with Arrays.equals. hashCode mixes all three fields after
 * this type's own id rather than the other request's id.
 */
package KK;

public class GetAtMsgUnreadRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    /**
     * Only compared, hashed, copied by reference and streamed here, never read byte by byte.
     */
    public byte[] userVoucher;

    public GetAtMsgUnreadRequest()
    {
    }

    public GetAtMsgUnreadRequest(int deviceID, int userID, byte[] userVoucher)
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
        GetAtMsgUnreadRequest _r = null;
        if(rhs instanceof GetAtMsgUnreadRequest)
        {
            _r = (GetAtMsgUnreadRequest)rhs;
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
            // Content comparison: separate arrays holding the same bytes match, and two nulls
            // match.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetAtMsgUnreadRequest");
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
            // Shallow copy: the clone and the original share one userVoucher array.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // deviceID precedes userID; swapping these lines without swapping __read would mix up the
        // two ints.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
    }

    /**
     * Sets the Java serialization version; a negative value works just as a positive one does.
     */
    public static final long serialVersionUID = -279180058L;
}
