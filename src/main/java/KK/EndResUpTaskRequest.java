/*
 * Holds a request that ends a resource upload task: device, user and app ids, voucher bytes,
 * resource id, an end action and a uri string. __write and __read walk the seven fields in one
 * fixed order, so an object round-trips through an Ice BasicStream only when both sides use this
 * layout. equals and hashCode cover the same seven fields.
 */
package KK;

import Ice.ByteSeqHelper;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

/**
 * 资源上行任务的终止请求
 * 
 */
public class EndResUpTaskRequest implements Cloneable, java.io.Serializable
{
    /**
     * 设备编号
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

    /**
     * 资源的路径
     */
    public String uri;

    public EndResUpTaskRequest()
    {
        // Defaulting action to Commit keeps __write from failing on a fresh object; uri is left
        // null.
        this.action = EEndType.Commit;
    }

    public EndResUpTaskRequest(int deviceID, int userID, int appID, byte[] userVoucher, int resourceID, EEndType action,
            String uri)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.appID = appID;
        this.userVoucher = userVoucher;
        this.resourceID = resourceID;
        this.action = action;
        this.uri = uri;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        EndResUpTaskRequest _r = null;
        if(rhs instanceof EndResUpTaskRequest)
        {
            _r = (EndResUpTaskRequest)rhs;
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
            // The reference check lets two nulls or the same String pass at once; otherwise both
            // must be non-null and equal by content. Example: uri "a/b" against a separately built
            // "a/b" falls through to equals and matches.
            if(uri != _r.uri)
            {
                if(uri == null || _r.uri == null || !uri.equals(_r.uri))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Starts at 5381, folds in the type id string, then each of the seven fields in the order
     * equals checks them.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = HashUtil.hashAdd(__h, "::KK::EndResUpTaskRequest");
        __h = HashUtil.hashAdd(__h, deviceID);
        __h = HashUtil.hashAdd(__h, userID);
        __h = HashUtil.hashAdd(__h, appID);
        __h = HashUtil.hashAdd(__h, userVoucher);
        __h = HashUtil.hashAdd(__h, resourceID);
        __h = HashUtil.hashAdd(__h, action);
        __h = HashUtil.hashAdd(__h, uri);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the userVoucher array with this object.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        __os.writeInt(appID);
        ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(resourceID);
        // action writes itself through its own __write, so it must be non-null here; the uri
        // string follows as the last item.
        action.__write(__os);
        __os.writeString(uri);
    }

    public void __read(BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        appID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        resourceID = __is.readInt();
        action = EEndType.__read(__is);
        uri = __is.readString();
    }

    public static final long serialVersionUID = 1603219469L;
}
