/*
 * Bundles a device ID, a user ID, voucher bytes, a receiver ID and type, a command string and a
 * command byte payload into one value object. `__write` marshals the fields to an Ice stream and
 * `__read` rebuilds them, and the two must visit the fields in exactly the same order. `equals`,
 * `hashCode` and `clone` treat the whole object as a plain value.
 */
package KK;

public class SendCommandRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    /**
     * 用户ID
     **/
    public int userID;

    /**
     * 用户的凭证
     **/
    public byte[] userVoucher;

    public int receiverID;

    public String receiverType;

    public String cmd;

    public byte[] cmdRequest;

    public SendCommandRequest()
    {
    }

    public SendCommandRequest(int deviceID, int userID, byte[] userVoucher, int receiverID, String receiverType, String cmd, byte[] cmdRequest)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.receiverID = receiverID;
        this.receiverType = receiverType;
        this.cmd = cmd;
        this.cmdRequest = cmdRequest;
    }

    /**
     * Two requests are equal only when every field matches. Byte arrays are compared by content
     * through `Arrays.equals`, and strings are compared by value, with two nulls counting as
     * equal.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendCommandRequest _r = null;
        if(rhs instanceof SendCommandRequest)
        {
            _r = (SendCommandRequest)rhs;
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
            if(receiverID != _r.receiverID)
            {
                return false;
            }
            if(receiverType != _r.receiverType && (receiverType == null || _r.receiverType == null || !receiverType.equals(_r.receiverType)))
            {
                return false;
            }
            if(cmd != _r.cmd && (cmd == null || _r.cmd == null || !cmd.equals(_r.cmd)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(cmdRequest, _r.cmdRequest))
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
        // Seeds the hash, mixes in the type name, then folds in every field in the same order that
        // `equals` compares them.
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::SendCommandRequest");
        _h = IceInternal.HashUtil.hashAdd(_h, deviceID);
        _h = IceInternal.HashUtil.hashAdd(_h, userID);
        _h = IceInternal.HashUtil.hashAdd(_h, userVoucher);
        _h = IceInternal.HashUtil.hashAdd(_h, receiverID);
        _h = IceInternal.HashUtil.hashAdd(_h, receiverType);
        _h = IceInternal.HashUtil.hashAdd(_h, cmd);
        _h = IceInternal.HashUtil.hashAdd(_h, cmdRequest);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        // This is a shallow copy through `Object.clone`, so the copy shares the `userVoucher` and
        // `cmdRequest` arrays with the original, and changing the bytes of one array changes both.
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

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The wire order is deviceID, userID, userVoucher, receiverID, receiverType, cmd,
        // cmdRequest. `__read` must consume exactly this sequence, or later fields are taken from
        // the wrong bytes.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(receiverID);
        __os.writeString(receiverType);
        __os.writeString(cmd);
        Ice.ByteSeqHelper.write(__os, cmdRequest);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Reads the fields back in the order `__write` emitted them, overwriting the values this
        // instance held before.
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        receiverID = __is.readInt();
        receiverType = __is.readString();
        cmd = __is.readString();
        cmdRequest = Ice.ByteSeqHelper.read(__is);
    }

    /**
     * This is the Java serialization version tag; changing it makes instances serialized earlier
     * fail to deserialize.
     */
    public static final long serialVersionUID = -1200444086L;
}
