/*
 * Requests one chat session, named by a session type and a target id instead of a session id, with
 * the caller's device id, user id, credential bytes and an extension map. On the wire the order is
 * device id, user id, voucher, session type, target id, then ext. __read consumes the fields in
 * exactly that order, so reordering either method corrupts every field after the change. equals
 * and hashCode cover all six fields.
 */
package KK;

/**
 * 获取聊天会话信息请求 
 **/
public class GetSessionInfoNew6eRequest implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 请求发起者的设备id
     **/
    public int deviceID;

    /**
     * 请求发起者的用户id
     **/
    public int userID;

    /**
     * 请求发起者的身份认证凭据
     **/
    public byte[] userVoucher;

    /**
     * 需要获取的聊天类型
     **/
    public int sessionType;

    /**
     * 需要获取的聊天对象id
     **/
    public int typeID;

    /**
     * 扩展字段
     **/
    public java.util.Map<String, String> ext;

    public GetSessionInfoNew6eRequest()
    {
    }

    public GetSessionInfoNew6eRequest(int deviceID, int userID, byte[] userVoucher, int sessionType, int typeID, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.sessionType = sessionType;
        this.typeID = typeID;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionInfoNew6eRequest r = null;
        if(rhs instanceof GetSessionInfoNew6eRequest)
        {
            r = (GetSessionInfoNew6eRequest)rhs;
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
            // Two requests must match on both the int session type and the target id; the same
            // type with a different target id makes them unequal.
            if(this.sessionType != r.sessionType)
            {
                return false;
            }
            if(this.typeID != r.typeID)
            {
                return false;
            }
            // A null ext equals only another null ext; an empty map and null are treated as
            // different.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionInfoNew6eRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionType);
        __h = IceInternal.HashUtil.hashAdd(__h, typeID);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone is shallow, so the voucher array and the ext map are shared with the
            // original.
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
        // The two ints are written after the voucher and before ext, and the stream carries no
        // field names. If they were swapped here but not in __read, the type and the target id
        // would silently trade places.
        __os.writeInt(sessionType);
        __os.writeInt(typeID);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        sessionType = __is.readInt();
        typeID = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Serialization id; any change makes earlier serialized forms unreadable.
     */
    public static final long serialVersionUID = 1097754081L;
}
