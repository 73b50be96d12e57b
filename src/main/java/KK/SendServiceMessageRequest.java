/*
 * Holds a device number, user number, voucher bytes and one SessionMessage, and moves them to and
 * from an Ice BasicStream through __write and __read. Those two methods must keep the same field
 * order. equals compares every field, with arrays compared by content. clone copies only
 * references.
 */
package KK;

public class SendServiceMessageRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    /**
     * equals compares this array by content through Arrays.equals, so two distinct arrays holding
     * the same bytes match; null matches only null.
     */
    public byte [] userVoucher;

    public SessionMessage message;

    public SendServiceMessageRequest()
    {
    }

    public SendServiceMessageRequest(int deviceID, int userID, byte [] userVoucher, SessionMessage message)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.message = message;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // _r stays null when rhs is null or of another class, so those cases fall through to the
        // final false.
        SendServiceMessageRequest _r = null;
        if(rhs instanceof SendServiceMessageRequest)
        {
            _r = (SendServiceMessageRequest)rhs;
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
            // The reference check lets two null messages match. Once they differ, a null on either
            // side is a mismatch; otherwise SessionMessage.equals decides.
            if(message != _r.message)
            {
                if(message == null || _r.message == null || !message.equals(_r.message))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendServiceMessageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, message);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies field references, so the clone shares the voucher array and the
            // message object with this instance.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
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
        // message is dereferenced here, so it must be set before writing; the no-argument
        // constructor leaves it null.
        message.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // Each read builds a fresh SessionMessage and fills it from the stream, replacing whatever
        // message was held before.
        message = new SessionMessage();
        message.__read(__is);
    }

    public static final long serialVersionUID = -459968013L;
}
