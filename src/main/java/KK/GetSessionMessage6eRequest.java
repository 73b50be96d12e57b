/*
 * Requests a page of messages in one chat session, starting at a message index and asking for a
 * count. It carries the caller's device id, user id, credential bytes and an extension map. The
 * fields travel in declaration order through __write and __read, so adding or moving a field means
 * updating both methods and the peer together. equals compares the voucher and the map by content,
 * and hashCode folds in the type name before the same seven fields.
 */
package KK;

/**
 * 翻页获取聊天消息
 **/
public class GetSessionMessage6eRequest implements java.lang.Cloneable, java.io.Serializable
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
    public int sessionID;

    /**
     * 消息索引，从该索引开始获取
     **/
    public int msgIdx;

    /**
     * 获取数量
     **/
    public int count;

    /**
     * 扩展字段 
     **/
    public java.util.Map<String, String> ext;

    public GetSessionMessage6eRequest()
    {
    }

    public GetSessionMessage6eRequest(int deviceID, int userID, byte[] userVoucher, int sessionID, int msgIdx, int count, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.sessionID = sessionID;
        this.msgIdx = msgIdx;
        this.count = count;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionMessage6eRequest r = null;
        if(rhs instanceof GetSessionMessage6eRequest)
        {
            r = (GetSessionMessage6eRequest)rhs;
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
            if(this.sessionID != r.sessionID)
            {
                return false;
            }
            // msgIdx and count are taken as given; nothing here bounds them. For example, msgIdx 0
            // with count 20, or a negative count, reaches the stream unchanged.
            if(this.msgIdx != r.msgIdx)
            {
                return false;
            }
            if(this.count != r.count)
            {
                return false;
            }
            if(this.ext != r.ext)
            {
                // Null and empty maps differ; two nulls or two maps with equal entries match.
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
        // Starts at 5381, then folds in the type name and each field in order, so the type name
        // shapes every hash of this type.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionMessage6eRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgIdx);
        __h = IceInternal.HashUtil.hashAdd(__h, count);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the voucher array and the ext map with the original.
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
        __os.writeInt(sessionID);
        // msgIdx goes before count on the wire. Both are ints, so swapping these writes without
        // swapping the reads would silently exchange the two values on the reading side.
        __os.writeInt(msgIdx);
        __os.writeInt(count);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        sessionID = __is.readInt();
        msgIdx = __is.readInt();
        count = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Serialization id; a change breaks earlier serialized forms.
     */
    public static final long serialVersionUID = 745760080L;
}
