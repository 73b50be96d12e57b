/*
 * Holds the reply to a chat-message fetch: a return code, the fetched messages and a
 * string-to-string extension map. An instance is filled either by the constructor or by __read
 * from an Ice stream. __write emits the same three fields in the same order, so the two methods
 * must stay in step with each other and with the peer. equals and hashCode work on content, and
 * the message array is compared element by element.
 */
package KK;

/**
 * 获取聊天消息返回包 
 **/
public class GetMessagesResponse implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 返回码
     **/
    public int retCode;

    /**
     * 获取的消息列表 
     **/
    public SessionMessage6e[] messageList;

    /**
     * 扩展字段
     **/
    public java.util.Map<String, String> ext;

    public GetMessagesResponse()
    {
    }

    public GetMessagesResponse(int retCode, SessionMessage6e[] messageList, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.messageList = messageList;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetMessagesResponse r = null;
        if(rhs instanceof GetMessagesResponse)
        {
            r = (GetMessagesResponse)rhs;
        }

        if(r != null)
        {
            if(this.retCode != r.retCode)
            {
                return false;
            }
            // Arrays.equals compares the lists element by element using each message's equals. Two
            // null lists count as equal, but a null list and an empty one do not.
            if(!java.util.Arrays.equals(this.messageList, r.messageList))
            {
                return false;
            }
            // The same reference, including both null, counts as equal; otherwise both maps must
            // be non-null and hold equal entries.
            if(this.ext != r.ext)
            {
                if(this.ext == null || r.ext == null || !this.ext.equals(r.ext))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetMessagesResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, messageList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // super.clone makes a shallow copy, so the clone shares the message array and the ext
            // map with this object.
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
        SessionMessage6eListHelper.write(__os, messageList);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        messageList = SessionMessage6eListHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Fixed serialization id; changing it stops previously serialized instances from
     * deserializing.
     */
    public static final long serialVersionUID = -1936078417L;
}
