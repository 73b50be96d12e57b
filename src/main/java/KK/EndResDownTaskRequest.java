/*
 * Holds the fields of a request that ends a resource download task and moves them between a Java
 * object and an Ice BasicStream. __write emits the six fields in a fixed order and __read consumes
 * them in that same order, so together they define the wire layout. equals and hashCode cover the
 * same six fields, and the byte array is compared by content.
 */
package KK;

import Ice.ByteSeqHelper;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

/**
 * 资源下行任务的终止请求
 */
public class EndResDownTaskRequest implements Cloneable, java.io.Serializable
{
    /**
     * Written first on the wire as a plain int, ahead of userID.
     */
    public int deviceID;

    /**
     * 用户编号
     */
    public int userID;

    /**
     * 应用编号
     */
    public int appID;

    /**
     * 用户凭证
     */
    public byte[] userVoucher;

    /**
     * 资源编号
     */
    public int resourceID;

    /**
     * 终止方式
     */
    public EEndType action;

    public EndResDownTaskRequest()
    {
        // Only action gets a default, because __write calls a method on it and would fail on null;
        // the ints stay 0 and userVoucher stays null.
        this.action = EEndType.Commit;
    }

    public EndResDownTaskRequest(int deviceID, int userID, int appID, byte[] userVoucher, int resourceID, EEndType action)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.appID = appID;
        this.userVoucher = userVoucher;
        this.resourceID = resourceID;
        this.action = action;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        EndResDownTaskRequest _r = null;
        if(rhs instanceof EndResDownTaskRequest)
        {
            _r = (EndResDownTaskRequest)rhs;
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
            if(appID != _r.appID)
            {
                return false;
            }
            // Arrays.equals compares voucher bytes element by element, so two distinct arrays
            // holding the same bytes match, and two null vouchers also match.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(resourceID != _r.resourceID)
            {
                return false;
            }
            if(action != _r.action)
            {
                if(action == null || _r.action == null || !action.equals(_r.action))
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
        __h = HashUtil.hashAdd(__h, "::KK::EndResDownTaskRequest");
        __h = HashUtil.hashAdd(__h, deviceID);
        __h = HashUtil.hashAdd(__h, userID);
        __h = HashUtil.hashAdd(__h, appID);
        __h = HashUtil.hashAdd(__h, userVoucher);
        __h = HashUtil.hashAdd(__h, resourceID);
        __h = HashUtil.hashAdd(__h, action);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields one by one, so the clone shares the same userVoucher
            // array; the class implements Cloneable, so the catch is not reached.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * Field order here must mirror __read exactly, because the stream carries no field names;
     * swapping two writes would make the reader assign values to the wrong fields.
     */
    public void __write(BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        __os.writeInt(appID);
        ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(resourceID);
        action.__write(__os);
    }

    public void __read(BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        appID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        resourceID = __is.readInt();
        action = EEndType.__read(__is);
    }

    public static final long serialVersionUID = -76811693L;
}
