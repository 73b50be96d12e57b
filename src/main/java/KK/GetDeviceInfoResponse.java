/*
 * Holds a return code, a nested DeviceInfo and a string map ext, with field-wise equality,
 * hashing, a shallow clone, and stream methods that hand the nested value to DeviceInfo's own
 * __write and __read between the code and the map.
 */
package KK;

public class GetDeviceInfoResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public DeviceInfo device;

    public java.util.Map<String, String> ext;

    public GetDeviceInfoResponse()
    {
    }

    public GetDeviceInfoResponse(int retCode, DeviceInfo device, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.device = device;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDeviceInfoResponse _r = null;
        if(rhs instanceof GetDeviceInfoResponse)
        {
            _r = (GetDeviceInfoResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Null-safe: two null devices are equal, one null device is not; otherwise
            // DeviceInfo.equals decides.
            if(device != _r.device && (device == null || _r.device == null || !device.equals(_r.device)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDeviceInfoResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, device);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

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
        __os.writeInt(retCode);
        // device must be non-null here, since its own __write is called on it; a null device
        // throws NullPointerException before the map is written.
        device.__write(__os);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A fresh DeviceInfo is made on each read and filled in place from the stream, replacing
        // any earlier object rather than reusing it.
        device = new DeviceInfo();
        device.__read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 75493104L;
}
