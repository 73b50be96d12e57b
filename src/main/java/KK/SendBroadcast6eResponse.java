/*
 * Carries the result of a broadcast: a return code, a message id, a send time held as a long and
 * an ext string map. The four fields travel over an Ice BasicStream in declaration order, and
 * equals and hashCode cover all four.
 */
package KK;

public class SendBroadcast6eResponse implements Cloneable,java.io.Serializable
{
    public int retCode;

    public int msgID;

    /**
     * Written with writeLong, so it takes eight bytes; reading it as an int would misalign the ext
     * map after it.
     */
    public long sendTime;

    public java.util.Map<String, String> ext;

    public SendBroadcast6eResponse()
    {
    }

    public SendBroadcast6eResponse(int retCode, int msgID, long sendTime, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.msgID = msgID;
        this.sendTime = sendTime;
        this.ext = ext;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendBroadcast6eResponse _r = null;
        if(rhs instanceof SendBroadcast6eResponse)
        {
            _r = (SendBroadcast6eResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(msgID != _r.msgID)
            {
                return false;
            }
            if(sendTime != _r.sendTime)
            {
                return false;
            }
            // Two null maps are equal; otherwise Map.equals decides.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        // Seeds with the scoped type name, then retCode, msgID, sendTime and ext in that order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendBroadcast6eResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the ext map is shared with the clone.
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
        __os.writeInt(retCode);
        __os.writeInt(msgID);
        __os.writeLong(sendTime);
        // Uses the same ExtMapHelper as SendAppMessageNewRequest.ext, so both encode the map the
        // same way.
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        msgID = __is.readInt();
        // Order must match __write: int, int, long, map.
        sendTime = __is.readLong();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -891164478L;
}
