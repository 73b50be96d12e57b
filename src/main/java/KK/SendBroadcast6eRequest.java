/*
 * Carries a broadcast of a SessionMessage6e to lists of user, department and group ids, along with
 * the sender's device, user and voucher. The three target lists are int arrays written with
 * Ice.IntSeqHelper, and the message is written last by its own __write and rebuilt by __read into
 * a fresh SessionMessage6e. equals compares arrays by content, and clone shares the arrays and the
 * message with the copy.
 */
package KK;

public class SendBroadcast6eRequest implements Cloneable,java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    /**
     * One of three id lists; each is compared element by element in equals and keeps its order on
     * the wire.
     */
    public int[] userList;

    public int[] departmentList;

    public int[] groupList;

    public SessionMessage6e message;

    /**
     * __read fills every field, including a new message object.
     */
    public SendBroadcast6eRequest()
    {
    }

    public SendBroadcast6eRequest(int deviceID, int userID, byte[] userVoucher, int[] userList, int[] departmentList, int[] groupList, SessionMessage6e message)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.userList = userList;
        this.departmentList = departmentList;
        this.groupList = groupList;
        this.message = message;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendBroadcast6eRequest _r = null;
        if(rhs instanceof SendBroadcast6eRequest)
        {
            _r = (SendBroadcast6eRequest)rhs;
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
            // Order matters: arrays {1,2} and {2,1} are unequal.
            if(!java.util.Arrays.equals(userList, _r.userList))
            {
                return false;
            }
            if(!java.util.Arrays.equals(departmentList, _r.departmentList))
            {
                return false;
            }
            if(!java.util.Arrays.equals(groupList, _r.groupList))
            {
                return false;
            }
            // Uses SessionMessage6e.equals for the nested message; two null messages count as
            // equal.
            if(message != _r.message && (message == null || _r.message == null || !message.equals(_r.message)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int
    hashCode()
    {
        // Each list goes into the hash in the same order equals checks it.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendBroadcast6eRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, userList);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentList);
        __h = IceInternal.HashUtil.hashAdd(__h, groupList);
        __h = IceInternal.HashUtil.hashAdd(__h, message);
        return __h;
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the id arrays, voucher and message are shared with the clone.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        // The three lists have the same encoding, so swapping them here or in __read would raise
        // no error and would silently mix up the targets.
        Ice.IntSeqHelper.write(__os, userList);
        Ice.IntSeqHelper.write(__os, departmentList);
        Ice.IntSeqHelper.write(__os, groupList);
        // message must be non-null here or this throws after the lists are already written.
        message.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        userList = Ice.IntSeqHelper.read(__is);
        departmentList = Ice.IntSeqHelper.read(__is);
        groupList = Ice.IntSeqHelper.read(__is);
        // Must be a SessionMessage6e, matching the type written by __write.
        message = new SessionMessage6e();
        message.__read(__is);
    }

    public static final long serialVersionUID = 875565766L;
}
