/*
 * Requests chat session information keyed by an EMessageSessionType and a target id, with the
 * caller's device id, user id and credential bytes. It carries no extension map. The session type
 * is written by the enum's own __write and read back by EMessageSessionType.__read, between the
 * voucher and the target id. __write and __read keep the five fields in declaration order.
 */
package KK;

/**
 * 获取聊天会话信息请求 
 **/
public class GetSessionInfoRequest6 implements java.lang.Cloneable, java.io.Serializable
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
     * 请求的消息会话类型
     **/
    public EMessageSessionType sessionType = EMessageSessionType.P2P;

    /**
     * 请求的会话对象id
     **/
    public int typeID;

    /**
     * The session type keeps its P2P default here, so an instance built this way and filled in
     * field by field never reaches __write with a null sessionType unless one is assigned.
     */
    public GetSessionInfoRequest6()
    {
    }

    /**
     * Any sessionType passed here, including null, is stored as given. __write calls a method on
     * it, so callers must pass a real value.
     */
    public GetSessionInfoRequest6(int deviceID, int userID, byte[] userVoucher, EMessageSessionType sessionType, int typeID)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.sessionType = sessionType;
        this.typeID = typeID;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionInfoRequest6 r = null;
        if(rhs instanceof GetSessionInfoRequest6)
        {
            r = (GetSessionInfoRequest6)rhs;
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
            // Enum constants match by reference first; the null checks make a null type equal only
            // to another null type.
            if(this.sessionType != r.sessionType)
            {
                if(this.sessionType == null || r.sessionType == null || !this.sessionType.equals(r.sessionType))
                {
                    return false;
                }
            }
            if(this.typeID != r.typeID)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionInfoRequest6");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        // Each field goes into the hash in declaration order after the type name, starting from
        // the 5381 seed.
        __h = IceInternal.HashUtil.hashAdd(__h, sessionType);
        __h = IceInternal.HashUtil.hashAdd(__h, typeID);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the voucher array is shared between the clone and the original.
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
        sessionType.__write(__os);
        __os.writeInt(typeID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // The enum's static reader returns a value instead of filling an existing object, so the
        // result is assigned straight to the field.
        sessionType = EMessageSessionType.__read(__is);
        typeID = __is.readInt();
    }

    /**
     * Serialization id; changing it breaks deserializing earlier instances.
     */
    public static final long serialVersionUID = 1547812950L;
}
