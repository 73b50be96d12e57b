/*
 * Carries a device id, user id, voucher bytes, a session id, two integer positions and a
 * configuration string, with value equality, hashing, shallow cloning and stream encoding. Fields
 * are written and read in declaration order, with the string last. __read recovers exactly what
 * __write produced only while both methods keep that order.
 */
package KK;

/**
 * 设置会话配置请求
 **/
public class SetSessionConfigRequest implements Cloneable, java.io.Serializable
{
    /**
    * 用户登录设备id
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
    * 会话ID
    **/
    public int sessionID;
    
    /**
     * No relation between posBegin and posEnd is enforced; both are plain ints stored as given.
     */
    public int posBegin;
    
    public int posEnd;
    
    public String sessionConfig;

    /**
     * Leaves every field at its Java default: ids and positions are 0, and userVoucher and
     * sessionConfig are null.
     */
    public SetSessionConfigRequest()
    {
    }

    public SetSessionConfigRequest(int deviceID, int userID, byte[] userVoucher, int sessionID, int posBegin, int posEnd, String sessionConfig)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.sessionID = sessionID;
        this.posBegin = posBegin;
        this.posEnd = posEnd;
        this.sessionConfig = sessionConfig;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SetSessionConfigRequest _r = null;
        if(rhs instanceof SetSessionConfigRequest)
        {
            _r = (SetSessionConfigRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(userID != _r.userID)
            {
                return false;
            }
            // Voucher bytes compare by content, so separately built arrays with equal bytes still
            // match.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(sessionID != _r.sessionID)
            {
                return false;
            }
            if(posBegin != _r.posBegin)
            {
                return false;
            }
            if(posEnd != _r.posEnd)
            {
                return false;
            }
            // The check passes when both sessionConfig values are null or the strings are equal; a
            // null on one side only returns false.
            if(sessionConfig != _r.sessionConfig)
            {
                if(sessionConfig == null || _r.sessionConfig == null || !sessionConfig.equals(_r.sessionConfig))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SetSessionConfigRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        // Each field is folded into the running hash in declaration order, starting from the type
        // id string, so reordering these calls changes every hash value.
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        __h = IceInternal.HashUtil.hashAdd(__h, posBegin);
        __h = IceInternal.HashUtil.hashAdd(__h, posEnd);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionConfig);
        return __h;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // The clone shares the userVoucher array with the original, since Object.clone copies
            // references.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(sessionID);
        __os.writeInt(posBegin);
        __os.writeInt(posEnd);
        // writeString puts the configuration string last, so __read must read it last as well.
        __os.writeString(sessionConfig);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        sessionID = __is.readInt();
        posBegin = __is.readInt();
        posEnd = __is.readInt();
        sessionConfig = __is.readString();
    }

    public static final long serialVersionUID = -905607636L;
}
