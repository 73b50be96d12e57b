/*
 * Describes one control action for a deviceID, with an eraseBit int array, as an Ice value type
 * supporting equality, hashing, shallow cloning and stream marshalling. The three fields travel in
 * the order deviceID, action, eraseBit, and __read must consume them in exactly that order.
 */
package KK;

import Ice.IntSeqHelper;

/**
 * 控制设备请求
 **/
public class ControlDeviceRequest implements Cloneable, java.io.Serializable
{
    /**
     * 设备ID
     **/
    public int deviceID;

    /**
     * 操作类型
     **/
    public EControlType action = EControlType.DeviceLock;

    public int[] eraseBit;

    public ControlDeviceRequest()
    {
    }

    public ControlDeviceRequest(int deviceID, EControlType action, int[] eraseBit)
    {
        this.deviceID = deviceID;
        this.action = action;
        this.eraseBit = eraseBit;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ControlDeviceRequest _r = null;
        if(rhs instanceof ControlDeviceRequest)
        {
            _r = (ControlDeviceRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(action != _r.action && (action == null || _r.action == null || !action.equals(_r.action)))
            {
                return false;
            }
            // Arrays.equals compares length and each element, so {1,2} equals a separate {1,2}
            // array but not {2,1}.
            if(!java.util.Arrays.equals(eraseBit, _r.eraseBit))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // Seeded with 5381 and the type id before the fields; it mixes the same three fields
        // equals checks, so equal instances give equal hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ControlDeviceRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, action);
        __h = IceInternal.HashUtil.hashAdd(__h, eraseBit);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        // action must not be null here, because its own __write is called on it.
        action.__write(__os);
        IntSeqHelper.write(__os, eraseBit);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        action = EControlType.__read(__is);
        eraseBit = IntSeqHelper.read(__is);
    }

    public static final long serialVersionUID = -1722149482L;
}
