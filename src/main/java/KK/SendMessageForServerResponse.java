package KK;

/**
 * The server's answer to sendMessageForServer: retCode 0 when the message was taken, with the
 * session, the message's id and index in it and its send time (seconds).
 */
public class SendMessageForServerResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public int sessionID;

    public int msgID;

    public int msgIdx;

    public long sendTime;

    public SendMessageForServerResponse()
    {
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendMessageForServerResponse _r = null;
        if(rhs instanceof SendMessageForServerResponse)
        {
            _r = (SendMessageForServerResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(sessionID != _r.sessionID)
            {
                return false;
            }
            if(msgID != _r.msgID)
            {
                return false;
            }
            if(msgIdx != _r.msgIdx)
            {
                return false;
            }
            if(sendTime != _r.sendTime)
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendMessageForServerResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgIdx);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(sessionID);
        __os.writeInt(msgID);
        __os.writeInt(msgIdx);
        __os.writeLong(sendTime);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        sessionID = __is.readInt();
        msgID = __is.readInt();
        msgIdx = __is.readInt();
        sendTime = __is.readLong();
    }

    public static final long serialVersionUID = 398370905L;
}
