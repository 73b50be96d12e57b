/*
 * Response holding a return code and one SessionInfo. It has the same shape as
 * GetSessionInfoNew6eResponse but uses SessionInfo instead of SessionInfo6e. The session writes
 * and reads its own fields after the return code.
 */
package KK;

/**
 * 获取聊天会话信息响应包 
 **/
public class GetSessionInfoResponse6 implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 返回码
     **/
    public int retCode;

    /**
     * 返回的聊天会话对象信息
     **/
    public SessionInfo session;

    public GetSessionInfoResponse6()
    {
    }

    public GetSessionInfoResponse6(int retCode, SessionInfo session)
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
        GetSessionInfoResponse6 r = null;
        if(rhs instanceof GetSessionInfoResponse6)
        {
            r = (GetSessionInfoResponse6)rhs;
        }

        if(r != null)
        {
            if(this.retCode != r.retCode)
            {
                return false;
            }
            // Two null sessions compare equal; otherwise both must be present and equal by
            // SessionInfo's equals.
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
        // The type name is folded in before the fields, so it affects every hash of this type.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionInfoResponse6");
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
        // Precondition: session is non-null. The default constructor leaves it null, so set it
        // before writing.
        session.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A fresh SessionInfo is created on every read. Its __read must consume exactly its own
        // fields so the stream stays aligned for whatever follows.
        session = new SessionInfo();
        session.__read(__is);
    }

    /**
     * Serialization id tied to earlier serialized forms.
     */
    public static final long serialVersionUID = -1375898392L;
}
