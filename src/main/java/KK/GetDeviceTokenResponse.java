/*
 * Holds a return code, a deviceToken string and a string map ext, with null-safe field-wise
 * equality, a hash seeded with a type-ID string, a shallow clone, and __write/__read that move the
 * three fields over an Ice BasicStream in the same order.
 */
package KK;

public class GetDeviceTokenResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public String deviceToken;

    public java.util.Map<String, String> ext;

    public GetDeviceTokenResponse()
    {
    }

    public GetDeviceTokenResponse(int retCode, String deviceToken, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.deviceToken = deviceToken;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDeviceTokenResponse _r = null;
        if(rhs instanceof GetDeviceTokenResponse)
        {
            _r = (GetDeviceTokenResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // A null token equals only a null token; otherwise String.equals compares the text.
            if(deviceToken != _r.deviceToken && (deviceToken == null || _r.deviceToken == null || !deviceToken.equals(_r.deviceToken)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDeviceTokenResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceToken);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Object.clone copies field references, so the clone shares ext with the original; the catch
     * cannot fire because the class implements Cloneable.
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
        __os.writeInt(retCode);
        __os.writeString(deviceToken);
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Mirrors __write: int, string, then map; reading out of order would misinterpret the bytes.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        deviceToken = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization version stamp; changing it breaks reading of earlier serialized
     * instances.
     */
    public static final long serialVersionUID = 1958891038L;
}
