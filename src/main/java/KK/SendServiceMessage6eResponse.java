/*
 * Couples an int result code with one `SessionMessage6e`, as a value that can be compared, hashed
 * and cloned. The int is streamed first, and the nested message follows through its own `__write`
 * and `__read`.
 */
package KK;

/**
 * 发送服务消息响应包
 **/
public class SendServiceMessage6eResponse implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 发送结果
     **/
    public int retCode;

    /**
     * 消息内容
     **/
    public SessionMessage6e message;

    public SendServiceMessage6eResponse()
    {
    }

    public SendServiceMessage6eResponse(int retCode, SessionMessage6e message)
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
        SendServiceMessage6eResponse _r = null;
        if(rhs instanceof SendServiceMessage6eResponse)
        {
            _r = (SendServiceMessage6eResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // The objects are equal only if the result codes match and the two messages are either
            // equal or both null.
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
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::SendServiceMessage6eResponse");
        _h = IceInternal.HashUtil.hashAdd(_h, retCode);
        _h = IceInternal.HashUtil.hashAdd(_h, message);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow clone, so the copy shares the same `SessionMessage6e` instance,
            // and edits to that message show in both.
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
        __os.writeInt(retCode);
        // The nested message must be set before writing, because its `__write` is called without a
        // null check.
        message.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // Reading creates a fresh `SessionMessage6e` after the result code, mirroring the write
        // order.
        message = new SessionMessage6e();
        message.__read(__is);
    }

    public static final long serialVersionUID = -1299074348L;
}
