package KK;

/**
 * 翻页获取聊天消息响应包
 **/
public class GetSessionMessage6eResponse implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 返回码
     **/
    public int retCode;

    /**
     * 获取的消息，索引升序
     **/
    public SessionMessage6e[] msgs;

    public GetSessionMessage6eResponse()
    {
    }

    public GetSessionMessage6eResponse(int retCode, SessionMessage6e[] msgs)
    {
        this.retCode = retCode;
        this.msgs = msgs;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionMessage6eResponse _r = null;
        if(rhs instanceof GetSessionMessage6eResponse)
        {
            _r = (GetSessionMessage6eResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(msgs, _r.msgs))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionMessage6eResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, msgs);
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
        SessionMessage6eListHelper.write(__os, msgs);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        msgs = SessionMessage6eListHelper.read(__is);
    }

    public static final long serialVersionUID = -1823918292L;
}
