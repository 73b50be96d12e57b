/*
 * Bundles a device ID with a string-to-string map ext, giving value equality over both fields, a
 * hash built from a type-ID string and the fields, a shallow clone, and __write/__read that put
 * the ID then the map on an Ice BasicStream in the same order.
 */
package KK;

public class GetDeviceInfoRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public java.util.Map<String, String> ext;

    public GetDeviceInfoRequest()
    {
    }

    public GetDeviceInfoRequest(int deviceID, java.util.Map<String, String> ext)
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
        GetDeviceInfoRequest _r = null;
        if(rhs instanceof GetDeviceInfoRequest)
        {
            _r = (GetDeviceInfoRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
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

    /**
     * Starts at 5381, folds in the type-ID string and then each field in declaration order, so
     * objects equal under equals hash alike.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDeviceInfoRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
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
        __os.writeInt(deviceID);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Version stamp for Java serialization; changing it makes previously serialized instances fail
     * to deserialize.
     */
    public static final long serialVersionUID = 772625094L;
}
