/*
 * Requests one page of a user's chat session list for an organization id. It carries the device
 * id, user id, credential bytes, a last-update timestamp, a page offset and count, and an
 * extension map. __write emits the fields in declaration order and __read reads them back the same
 * way. lastUpdate is the only 64-bit field, so its writeLong and readLong must stay paired or
 * every later field shifts. equals and hashCode cover all eight fields by content.
 */
package KK;

/**
 * 获取聊天会话列表
 **/
public class GetSessionList6eRequestNew implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 用户设备ID 
     **/
    public int deviceID;

    /**
     * 用户ID 
     **/
    public int userID;

    /**
     * 用户凭证 
     **/
    public byte[] userVoucher;

    /**
     * 机构ID
     **/
    public int corpID;

    /**
     * 上次获取会话列表时间戳
     **/
    public long lastUpdate;

    /**
     * 分页起始记录号
     **/
    public int offset;

    /**
     * 分页请求记录数
     **/
    public int count;

    /**
     * 扩展字段
     **/
    public java.util.Map<String, String> ext;

    public GetSessionList6eRequestNew()
    {
    }

    public GetSessionList6eRequestNew(int deviceID, int userID, byte[] userVoucher, int corpID, long lastUpdate, int offset, int count, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.corpID = corpID;
        this.lastUpdate = lastUpdate;
        this.offset = offset;
        this.count = count;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionList6eRequestNew r = null;
        if(rhs instanceof GetSessionList6eRequestNew)
        {
            r = (GetSessionList6eRequestNew)rhs;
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
            // All the scalar fields must match exactly; any one differing makes the requests
            // unequal.
            if(this.corpID != r.corpID)
            {
                return false;
            }
            if(this.lastUpdate != r.lastUpdate)
            {
                return false;
            }
            // offset and count are compared as given. Nothing here checks their range, so zero or
            // negative values pass through to the wire unchanged.
            if(this.offset != r.offset)
            {
                return false;
            }
            if(this.count != r.count)
            {
                return false;
            }
            if(this.ext != r.ext)
            {
                // A null ext equals only null; otherwise the maps are compared entry by entry.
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
        // Seeded with 5381, then the type name and every field in declaration order are folded in,
        // including the voucher array and the map.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionList6eRequestNew");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, offset);
        __h = IceInternal.HashUtil.hashAdd(__h, count);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the voucher and the ext map are shared with the clone.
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
        __os.writeInt(corpID);
        // An eight-byte long sits between two ints. If it were written with writeInt, the reader's
        // readLong would also consume the four bytes that belong to offset.
        __os.writeLong(lastUpdate);
        __os.writeInt(offset);
        __os.writeInt(count);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        corpID = __is.readInt();
        // Must stay readLong to match writeLong in __write; every later field depends on it.
        lastUpdate = __is.readLong();
        offset = __is.readInt();
        count = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Serialization id; changing it breaks reading earlier serialized instances.
     */
    public static final long serialVersionUID = -1157058552L;
}
