/*
 * Pairs an integer return code with a SessionMessage and marshals both to and from an Ice
 * BasicStream in the same order, code first. equals compares the code by value and the message
 * through SessionMessage.equals. clone shares the message object with the original.
 */
package KK;

public class SendServiceMessageResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public SessionMessage message;

    public SendServiceMessageResponse()
    {
    }

    public SendServiceMessageResponse(int retCode, SessionMessage message)
    {
        this.retCode = retCode;
        this.message = message;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendServiceMessageResponse _r = null;
        if(rhs instanceof SendServiceMessageResponse)
        {
            _r = (SendServiceMessageResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Two null messages match by reference; a single null, or messages that
            // SessionMessage.equals rejects, makes the objects unequal.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendServiceMessageResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, message);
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
            // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // message must be non-null here because it writes itself straight after the four-byte
        // code.
        message.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // __read always allocates a new SessionMessage, so callers never see a previously held one
        // filled in place.
        message = new SessionMessage();
        message.__read(__is);
    }

    public static final long serialVersionUID = 891964807L;
}
