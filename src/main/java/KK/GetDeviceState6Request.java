/*
 * Pairs a device ID with a string map ext; equals compares both, hashCode folds in a type-ID
 * string then each field, clone copies shallowly so the map is shared, and __write/__read move the
 * ID then the map over an Ice BasicStream.
 */
package KK;

public class GetDeviceState6Request implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public java.util.Map<String, String> ext;

    public GetDeviceState6Request()
    {
    }

    public GetDeviceState6Request(int deviceID, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDeviceState6Request _r = null;
        if(rhs instanceof GetDeviceState6Request)
        {
            _r = (GetDeviceState6Request)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            // Both null counts as equal and one null does not; otherwise entries are compared by
            // Map.equals, so the map implementation type does not matter.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDeviceState6Request");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Shallow copy: ext is shared between the original and the clone.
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
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Reads in the order __write wrote: the int first, then the map.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 1028269769L;
}
