/*
 * Carries a device id, user id, voucher bytes, service id and an EState switch value, with
 * field-by-field equality and hashing, shallow cloning and stream encoding. __write and __read
 * walk the fields in declaration order, and the reader must match the writer exactly.
 */
package KK;

/**
 * 用户消息开关接口
 **/
public class SetMessageSwitchRequest implements Cloneable, java.io.Serializable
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
    * 业务ID
    **/
    public int serviceID;
    
    /**
    * 消息开关
    **/
    public EState msgOffFlag;

    public SetMessageSwitchRequest()
    {
        // Starts the switch at EState.InValid rather than null, so a default-built request can go
        // straight to __write, which calls a method on msgOffFlag.
        msgOffFlag = EState.InValid;
    }

    public SetMessageSwitchRequest(int deviceID, int userID, byte[] userVoucher, int serviceID, EState msgOffFlag)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.serviceID = serviceID;
        this.msgOffFlag = msgOffFlag;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SetMessageSwitchRequest _r = null;
        if(rhs instanceof SetMessageSwitchRequest)
        {
            _r = (SetMessageSwitchRequest)rhs;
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
            // Arrays.equals compares voucher contents: two distinct arrays {1, 2} and {1, 2} are
            // equal, and two null vouchers are equal too.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(serviceID != _r.serviceID)
            {
                return false;
            }
            // The enum field counts as equal when both sides refer to the same constant or both
            // are null; a null on one side only returns false.
            if(msgOffFlag != _r.msgOffFlag)
            {
                if(msgOffFlag == null || _r.msgOffFlag == null || !msgOffFlag.equals(_r.msgOffFlag))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SetMessageSwitchRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgOffFlag);
        return __h;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the clone and the original share one userVoucher array, so writing
            // into it affects both.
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
        __os.writeInt(serviceID);
        // msgOffFlag must not be null here, since its own __write is called on it.
        msgOffFlag.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        serviceID = __is.readInt();
        msgOffFlag = EState.__read(__is);
    }

    public static final long serialVersionUID = -1106171356L;
}
