package KK;

/**
 * 获取聊天会话列表响应包
 **/
public class GetSessionList6eResponse implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 返回码
     **/
    public int retCode;

    /**
     * 用户的聊天会话列表
     **/
    public SessionInfo6e[] sessions;

    public GetSessionList6eResponse()
    {
    }

    public GetSessionList6eResponse(int retCode, SessionInfo6e[] sessions)
    {
        this.retCode = retCode;
        this.sessions = sessions;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionList6eResponse _r = null;
        if(rhs instanceof GetSessionList6eResponse)
        {
            _r = (GetSessionList6eResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(sessions, _r.sessions))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionList6eResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, sessions);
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
        // a sequence: its size, then each session in its own order
        __os.writeSize(sessions == null ? 0 : sessions.length);
        for(int __i = 0; sessions != null && __i < sessions.length; __i++)
        {
            sessions[__i].__write(__os);
        }
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        sessions = new SessionInfo6e[__is.readSize()];
        for(int __i = 0; __i < sessions.length; __i++)
        {
            sessions[__i] = new SessionInfo6e();
            sessions[__i].__read(__is);
        }
    }

    public static final long serialVersionUID = 1230087425L;
}
