/*
 * Pairs a return code with one nested SessionMessage and moves both to and from an Ice stream. The
 * nested message is written inline right after the code and read back into a fresh instance.
 * equals defers to SessionMessage for the nested value.
 */
package KK;

public class GetMessageResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public SessionMessage message;

    public GetMessageResponse()
    {
    }

    public GetMessageResponse(int retCode, SessionMessage message)
    {
        this.retCode = retCode;
        this.message = message;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetMessageResponse _r = null;
        if(rhs instanceof GetMessageResponse)
        {
            _r = (GetMessageResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Both null counts as equal. One null fails. Otherwise SessionMessage.equals decides.
            if(message != _r.message && (message == null || _r.message == null || !message.equals(_r.message)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetMessageResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, message);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // A shallow copy, so the clone and the original point at the same SessionMessage.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // Requires a non-null message. There is no null marker on the wire, and __read always
        // expects a full message after the code.
        message.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A new SessionMessage is allocated per read, so a previously returned message object is
        // never modified.
        message = new SessionMessage();
        message.__read(__is);
    }

    public static final long serialVersionUID = -1197540400L;
}
