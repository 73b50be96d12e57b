/*
 * Carries the fields of a device registration request, the same set as the bind request but
 * without a login name, and encodes them to and from an Ice stream. equals compares all nine
 * fields null-safely and hashCode folds the same fields, in the same order, after the scoped type
 * name. __write and __read must list the fields in identical order, since the stream holds no
 * field names. clone returns a shallow copy.
 */
package KK;

public class RegisterDeviceRequest implements Cloneable, java.io.Serializable
{
    public String macAddr;

    public int corpID;

    public String clientVersion;

    /**
     * Defaults keep both enum fields non-null for objects built with the no-argument constructor,
     * which __write relies on.
     */
    public EDeviceType devType = EDeviceType.PC;

    public EOSPlatform osType = EOSPlatform.Windows;

    public String osVersion;

    public String deviceBrand;

    public String brandModle;

    public String pixel;

    public RegisterDeviceRequest()
    {
    }

    /**
     * Assigns arguments without validation; a null enum argument overrides its default and will
     * make __write throw.
     */
    public RegisterDeviceRequest(String macAddr, int corpID, String clientVersion, EDeviceType devType, 
            EOSPlatform osType, String osVersion, String deviceBrand, String brandModle, String pixel)
    {
        this.macAddr = macAddr;
        this.corpID = corpID;
        this.clientVersion = clientVersion;
        this.devType = devType;
        this.osType = osType;
        this.osVersion = osVersion;
        this.deviceBrand = deviceBrand;
        this.brandModle = brandModle;
        this.pixel = pixel;
    }

    public boolean equals(java.lang.Object rhs)
    {
        // Same object always compares equal, skipping the field checks.
        if(this == rhs)
        {
            return true;
        }
        RegisterDeviceRequest _r = null;
        // A null or foreign-typed argument never sets _r, so the method returns false at the end.
        if(rhs instanceof RegisterDeviceRequest)
        {
            _r = (RegisterDeviceRequest)rhs;
        }

        if(_r != null)
        {
            // Two null strings count as equal because the reference check matches first; only when
            // references differ is the null test and equals call reached.
            if(macAddr != _r.macAddr)
            {
                if(macAddr == null || _r.macAddr == null || !macAddr.equals(_r.macAddr))
                {
                    return false;
                }
            }
            if(corpID != _r.corpID)
            {
                return false;
            }
            if(clientVersion != _r.clientVersion)
            {
                if(clientVersion == null || _r.clientVersion == null || !clientVersion.equals(_r.clientVersion))
                {
                    return false;
                }
            }
            if(devType != _r.devType)
            {
                if(devType == null || _r.devType == null || !devType.equals(_r.devType))
                {
                    return false;
                }
            }
            if(osType != _r.osType)
            {
                if(osType == null || _r.osType == null || !osType.equals(_r.osType))
                {
                    return false;
                }
            }
            if(osVersion != _r.osVersion)
            {
                if(osVersion == null || _r.osVersion == null || !osVersion.equals(_r.osVersion))
                {
                    return false;
                }
            }
            if(deviceBrand != _r.deviceBrand)
            {
                if(deviceBrand == null || _r.deviceBrand == null || !deviceBrand.equals(_r.deviceBrand))
                {
                    return false;
                }
            }
            if(brandModle != _r.brandModle)
            {
                if(brandModle == null || _r.brandModle == null || !brandModle.equals(_r.brandModle))
                {
                    return false;
                }
            }
            if(pixel != _r.pixel)
            {
                if(pixel == null || _r.pixel == null || !pixel.equals(_r.pixel))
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
        // The type name seeds the hash so this type and RegisterDeviceAndBindRequest hash apart
        // even when their shared fields match.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::RegisterDeviceRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, macAddr);
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, clientVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, devType);
        __h = IceInternal.HashUtil.hashAdd(__h, osType);
        __h = IceInternal.HashUtil.hashAdd(__h, osVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceBrand);
        __h = IceInternal.HashUtil.hashAdd(__h, brandModle);
        __h = IceInternal.HashUtil.hashAdd(__h, pixel);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: strings and enum values are shared, not duplicated.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    /**
     * Wire order is macAddr, corpID, clientVersion, the two enums, then four strings; __read
     * depends on that exact sequence.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(macAddr);
        __os.writeInt(corpID);
        __os.writeString(clientVersion);
        // Calls a method on devType, so it must not be null at this point.
        devType.__write(__os);
        osType.__write(__os);
        __os.writeString(osVersion);
        __os.writeString(deviceBrand);
        __os.writeString(brandModle);
        __os.writeString(pixel);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Reads overwrite every field, replacing whatever the object held before.
        macAddr = __is.readString();
        corpID = __is.readInt();
        clientVersion = __is.readString();
        devType = EDeviceType.__read(__is);
        osType = EOSPlatform.__read(__is);
        osVersion = __is.readString();
        deviceBrand = __is.readString();
        brandModle = __is.readString();
        pixel = __is.readString();
    }

    /**
     * Java serialization identifier; altering it breaks deserializing previously stored instances.
     */
    public static final long serialVersionUID = -448373118L;
}
