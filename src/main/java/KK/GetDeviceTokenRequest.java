/*
 * Holds a device ID plus three strings, timestamp, ver and sign, and a string map ext. equals
 * matches every field with null-safe string and map comparisons, hashCode folds a type-ID string
 * and the fields in declaration order, and clone makes a shallow copy. __write and __read put the
 * fields on an Ice BasicStream as one int, three strings, then the map, in the same order.
 */
package KK;

public class GetDeviceTokenRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public String timestamp;

    public String ver;

    public String sign;

    public java.util.Map<String, String> ext;

    public GetDeviceTokenRequest()
    {
    }

    public GetDeviceTokenRequest(int deviceID, String timestamp, String ver, String sign, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.timestamp = timestamp;
        this.ver = ver;
        this.sign = sign;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDeviceTokenRequest _r = null;
        if(rhs instanceof GetDeviceTokenRequest)
        {
            _r = (GetDeviceTokenRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            // Each string check passes when both are the same reference or both null, fails when
            // only one is null, and otherwise compares text; the same pattern repeats for ver,
            // sign and ext.
            if(timestamp != _r.timestamp && (timestamp == null || _r.timestamp == null || !timestamp.equals(_r.timestamp)))
            {
                return false;
            }
            if(ver != _r.ver && (ver == null || _r.ver == null || !ver.equals(_r.ver)))
            {
                return false;
            }
            if(sign != _r.sign && (sign == null || _r.sign == null || !sign.equals(_r.sign)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDeviceTokenRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, timestamp);
        __h = IceInternal.HashUtil.hashAdd(__h, ver);
        __h = IceInternal.HashUtil.hashAdd(__h, sign);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Sharing the strings in the shallow copy has no visible effect since they are immutable, but
     * ext stays shared: a put on the clone's map shows in the original.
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
        __os.writeString(timestamp);
        __os.writeString(ver);
        __os.writeString(sign);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        timestamp = __is.readString();
        ver = __is.readString();
        sign = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 1185363496L;
}
