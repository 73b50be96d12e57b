/*
 * Response to a single-session info request: a return code and one SessionInfo6e. __write emits
 * the code, then hands the stream to the session's own __write. __read mirrors that, creating a
 * fresh SessionInfo6e and letting it read its own fields.
 */
package KK;

/**
 * 获取聊天会话信息响应包 
 **/
public class GetSessionInfoNew6eResponse implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 返回码
     **/
    public int retCode;

    /**
     * 返回的聊天会话对象信息
     **/
    public SessionInfo6e session;

    public GetSessionInfoNew6eResponse()
    {
    }

    public GetSessionInfoNew6eResponse(int retCode, SessionInfo6e session)
    {
        this.retCode = retCode;
        this.session = session;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionInfoNew6eResponse r = null;
        if(rhs instanceof GetSessionInfoNew6eResponse)
        {
            r = (GetSessionInfoNew6eResponse)rhs;
        }

        if(r != null)
        {
            if(this.retCode != r.retCode)
            {
                return false;
            }
            // The reference check runs first, then the null checks, so two null sessions are
            // equal. The session's own equals runs only when both sessions are present.
            if(this.session != r.session)
            {
                if(this.session == null || r.session == null || !this.session.equals(r.session))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionInfoNew6eResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, session);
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
        // session must be non-null here because __write is called on it directly, and a
        // default-constructed response has no session.
        session.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A new object is allocated on every read, so a SessionInfo6e handed out earlier by this
        // response is not overwritten.
        session = new SessionInfo6e();
        session.__read(__is);
    }

    public static final long serialVersionUID = 368695505L;
}
