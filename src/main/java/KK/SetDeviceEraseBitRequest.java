/*
 * Carries a device ID, an int array eraseBit and an ext string map across an Ice BasicStream,
 * written and read in that order. equals compares the array element by element and the map by its
 * entries. clone shares both the array and the map with the copy.
 */
package KK;

import java.io.Serializable;
import java.util.Map;

public class SetDeviceEraseBitRequest implements Cloneable, Serializable
{
    public SetDeviceEraseBitRequest()
    {
    }

    public SetDeviceEraseBitRequest(int deviceID, int[] eraseBit, final Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.eraseBit = eraseBit;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SetDeviceEraseBitRequest _r = null;
        if(rhs instanceof SetDeviceEraseBitRequest)
        {
            _r = (SetDeviceEraseBitRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            // Under Arrays.equals, {1, 2} and {1, 2} held in separate arrays match, while a null
            // eraseBit and an empty array do not.
            if(!java.util.Arrays.equals(eraseBit, _r.eraseBit))
            {
                return false;
            }
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SetDeviceEraseBitRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, eraseBit);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Shallow copy: eraseBit and ext are the same objects in the clone and the original, so
     * setting eraseBit[0] in one shows in the other.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    /**
     * The int sequence helper sends the array's length with its elements, so __read takes back
     * exactly that many ints before it reads ext.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        Ice.IntSeqHelper.write(__os, eraseBit);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        eraseBit = Ice.IntSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * 设备ID
     **/
    public int deviceID;

    /**
     * 擦除位
     **/
    public int[] eraseBit;

    /**
     * 扩展字段
     **/
    public Map<String, String> ext;

    /**
     * Changing this makes stored serialized requests unreadable.
     */
    public static final long serialVersionUID = -1343501253L;
}
