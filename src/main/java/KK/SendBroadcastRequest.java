/*
 * Carries a broadcast of a SessionMessage to lists of user, department and group ids, together
 * with the sender's device, user and voucher. Scalars, the voucher bytes and the three int arrays
 * go onto an Ice BasicStream first, then the nested message writes itself, and __read mirrors that
 * order into a fresh SessionMessage. equals compares arrays by content, and clone is shallow, so
 * copies share the arrays and the message.
 */
package KK;

public class SendBroadcastRequest implements Cloneable,java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    /**
     * A null array and an empty one are not equal under Arrays.equals.
     */
    public int[] userList;

    public int[] departmentList;

    public int[] groupList;

    public SessionMessage message;

    /**
     * All fields stay at Java defaults until __read or the caller sets them.
     */
    public SendBroadcastRequest()
    {
    }

    /**
     * Keeps the caller's arrays, not copies, so later edits to them change this request.
     */
    public SendBroadcastRequest(int deviceID, int userID, byte[] userVoucher, int[] userList, int[] departmentList, int[] groupList, SessionMessage message)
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
        SendBroadcastRequest _r = null;
        if(rhs instanceof SendBroadcastRequest)
        {
            _r = (SendBroadcastRequest)rhs;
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
            // Defers to SessionMessage.equals; a null message matches only another null.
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
        // Seeds with the scoped type name, then mixes in fields in the order equals checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendBroadcastRequest");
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
            // The id arrays, voucher and message are shared with the clone.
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
        // The three lists share one encoding, so their order here and in __read is the only thing
        // that tells them apart.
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
        // Must be a plain SessionMessage to match what __write emitted.
        message = new SessionMessage();
        message.__read(__is);
    }

    public static final long serialVersionUID = 709148885L;
}
