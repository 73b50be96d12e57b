/*
 * Pairs a return code with one nested SessionMessage6e and moves both to and from an Ice stream.
 * The nested message is encoded inline right after the code, by its own __write and __read.
 */
package KK;

public class GetMessage6eResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public SessionMessage6e message;

    public GetMessage6eResponse()
    {
    }

    public GetMessage6eResponse(int retCode, SessionMessage6e message)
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
        GetMessage6eResponse _r = null;
        if(rhs instanceof GetMessage6eResponse)
        {
            _r = (GetMessage6eResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Falls back to SessionMessage6e.equals when both messages are non-null and distinct.
            // Both null counts as equal.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetMessage6eResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, message);
        return __h;
    }

    public java.lang.Object clone()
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

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // message is used without a null check, so it must be assigned before this is called.
        message.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // Each read builds a new SessionMessage6e rather than refilling the old one, so references
        // taken from earlier reads stay unchanged.
        message = new SessionMessage6e();
        message.__read(__is);
    }

    public static final long serialVersionUID = -1676760829L;
}
