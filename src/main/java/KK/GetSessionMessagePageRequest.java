/*
 * Requests specific messages of one chat session, named by an index string instead of a numeric
 * range. It is sent with the caller's device id, user id, credential bytes and an extension map.
 * __write and __read move the six fields in declaration order through an Ice stream, with
 * msgIndexs sent as an Ice string. equals compares the voucher by content and the string and the
 * map by value.
 */
package KK;

/**
 * 翻页获取聊天消息
 **/
public class GetSessionMessagePageRequest implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 设备Id
     **/
    public int deviceID;

    /**
     * 用户id
     **/
    public int userID;

    /**
     * 用户凭证
     **/
    public byte[] userVoucher;

    /**
     * 聊天会话id
     **/
    public int sessionId;

    /**
     * 请求获取的会话消息索引字符串
     **/
    public String msgIndexs;

    /**
     * 扩展字段 
     **/
    public java.util.Map<String, String> ext;

    public GetSessionMessagePageRequest()
    {
    }

    public GetSessionMessagePageRequest(int deviceID, int userID, byte[] userVoucher, int sessionId, String msgIndexs, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.sessionId = sessionId;
        this.msgIndexs = msgIndexs;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionMessagePageRequest r = null;
        if(rhs instanceof GetSessionMessagePageRequest)
        {
            r = (GetSessionMessagePageRequest)rhs;
        }

        if(r != null)
        {
            if(this.deviceID != r.deviceID)
            {
                return false;
            }
            if(this.userID != r.userID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.userVoucher, r.userVoucher))
            {
                return false;
            }
            if(this.sessionId != r.sessionId)
            {
                return false;
            }
            // The strings are compared by value, so equal index strings held in separate objects
            // still match; a null string matches only null.
            if(this.msgIndexs != r.msgIndexs)
            {
                if(this.msgIndexs == null || r.msgIndexs == null || !this.msgIndexs.equals(r.msgIndexs))
                {
                    return false;
                }
            }
            // The same rule as the string: a null ext matches only null, and otherwise entries
            // decide.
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
        // Seeded with 5381 and the type name, then every field, including the index string and the
        // map, in declaration order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionMessagePageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionId);
        __h = IceInternal.HashUtil.hashAdd(__h, msgIndexs);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the voucher and the ext map are shared. Sharing msgIndexs has no
            // effect because Java strings are immutable.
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
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(sessionId);
        // The index string is sent as is; nothing here parses or checks its format.
        __os.writeString(msgIndexs);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        sessionId = __is.readInt();
        // Read as a string at the same point where __write wrote it, between sessionId and ext.
        msgIndexs = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Serialization id; changing it breaks reading earlier instances.
     */
    public static final long serialVersionUID = 1553170476L;
}
