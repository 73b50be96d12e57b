/*
 * Holds a device ID, a user ID, voucher bytes and one `SessionMessage6e`, with field-by-field
 * `equals` and `hashCode`, a shallow `clone`, and Ice stream reading and writing. The stream
 * layout is three leading fields, then the nested message through its own `__write` and `__read`.
 */
package KK;

/**
 * 发送服务消息请求包
 **/
public class SendServiceMessage6eRequest implements java.lang.Cloneable, java.io.Serializable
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

    /**
     * 消息内容
     **/
    public SessionMessage6e message;

    public SendServiceMessage6eRequest()
    {
    }

    public SendServiceMessage6eRequest(int deviceID, int userID, byte[] userVoucher, SessionMessage6e message)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.message = message;
    }

    /**
     * Identity returns true first. Otherwise only another `SendServiceMessage6eRequest` with equal
     * ints, voucher bytes and message can match, and any other type or null yields false.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendServiceMessage6eRequest _r = null;
        if(rhs instanceof SendServiceMessage6eRequest)
        {
            _r = (SendServiceMessage6eRequest)rhs;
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
            if(message != _r.message && (message == null || _r.message == null || !message.equals(_r.message)))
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
        // The type name and each field are folded into the hash in the same order that `equals`
        // compares them.
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::SendServiceMessage6eRequest");
        _h = IceInternal.HashUtil.hashAdd(_h, deviceID);
        _h = IceInternal.HashUtil.hashAdd(_h, userID);
        _h = IceInternal.HashUtil.hashAdd(_h, userVoucher);
        _h = IceInternal.HashUtil.hashAdd(_h, message);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy references the same voucher array and message object as the original.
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
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        // `message` must be non-null, and its fields follow the voucher on the stream.
        message.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // A new message instance is created and read in place, so the nested object always comes
        // from this stream and is never the one held before.
        message = new SessionMessage6e();
        message.__read(__is);
    }

    public static final long serialVersionUID = 1270482560L;
}
