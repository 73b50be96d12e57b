/*
 * Holds the nine device fields of DeviceInfo plus an int bindTime, as public fields moved across
 * an Ice stream. __write and __read process the ten fields in one shared order ending with
 * bindTime, so both methods and every peer must agree on it. equals compares all ten null-safely,
 * hashCode mixes the same ten after the type name, and clone makes a shallow copy.
 */
package KK;

public class DeviceBindInfo implements Cloneable, java.io.Serializable
{
    public int deviceID; 

    public String macAddr; 

    public String clientVersion; 

    /**
     * Together with osType below, this default keeps a no-arg instance's enums non-null, which
     * __write needs because it calls their writers directly.
     */
    public EDeviceType devType = EDeviceType.PC; 

    public EOSPlatform osType = EOSPlatform.Windows; 

    public String osVersion; 

    public String deviceBrand; 

    public String brandModle; 

    public String pixel; 

    public int bindTime; 

    public DeviceBindInfo()
    {
    }

    /**
     * Stores every argument unchecked; a null devType or osType replaces the default.
     */
    public DeviceBindInfo(int deviceID, String macAddr, String clientVersion, EDeviceType devType, EOSPlatform osType, String osVersion, String deviceBrand, String brandModle, String pixel, int bindTime)
    {
        this.deviceID = deviceID;
        this.macAddr = macAddr;
        this.clientVersion = clientVersion;
        this.devType = devType;
        this.osType = osType;
        this.osVersion = osVersion;
        this.deviceBrand = deviceBrand;
        this.brandModle = brandModle;
        this.pixel = pixel;
        this.bindTime = bindTime;
    }

    /**
     * A DeviceInfo holding identical values is never equal to this, since instanceof fails across
     * the two classes; a null argument also gives false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DeviceBindInfo _r = null;
        if(rhs instanceof DeviceBindInfo)
        {
            _r = (DeviceBindInfo)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            // macAddr null on both sides passes the reference test, null against a value fails,
            // and two distinct equal strings pass via String.equals. The other reference fields
            // use the same rule.
            if(macAddr != _r.macAddr && (macAddr == null || _r.macAddr == null || !macAddr.equals(_r.macAddr)))
            {
                return false;
            }
            if(clientVersion != _r.clientVersion && (clientVersion == null || _r.clientVersion == null || !clientVersion.equals(_r.clientVersion)))
            {
                return false;
            }
            if(devType != _r.devType && (devType == null || _r.devType == null || !devType.equals(_r.devType)))
            {
                return false;
            }
            if(osType != _r.osType && (osType == null || _r.osType == null || !osType.equals(_r.osType)))
            {
                return false;
            }
            if(osVersion != _r.osVersion && (osVersion == null || _r.osVersion == null || !osVersion.equals(_r.osVersion)))
            {
                return false;
            }
            if(deviceBrand != _r.deviceBrand && (deviceBrand == null || _r.deviceBrand == null || !deviceBrand.equals(_r.deviceBrand)))
            {
                return false;
            }
            if(brandModle != _r.brandModle && (brandModle == null || _r.brandModle == null || !brandModle.equals(_r.brandModle)))
            {
                return false;
            }
            if(pixel != _r.pixel && (pixel == null || _r.pixel == null || !pixel.equals(_r.pixel)))
            {
                return false;
            }
            if(bindTime != _r.bindTime)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Seeds with 5381 and this type's scoped name, then mixes the fields that equals compares,
        // so equal objects hash alike.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DeviceBindInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, macAddr);
        __h = IceInternal.HashUtil.hashAdd(__h, clientVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, devType);
        __h = IceInternal.HashUtil.hashAdd(__h, osType);
        __h = IceInternal.HashUtil.hashAdd(__h, osVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceBrand);
        __h = IceInternal.HashUtil.hashAdd(__h, brandModle);
        __h = IceInternal.HashUtil.hashAdd(__h, pixel);
        __h = IceInternal.HashUtil.hashAdd(__h, bindTime);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy; strings and enum constants are shared with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    /**
     * The layout is int, two strings, device-type enum, platform enum, four strings, int.
     * Reordering any write without the matching read shifts every later field.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeString(macAddr);
        __os.writeString(clientVersion);
        devType.__write(__os);
        osType.__write(__os);
        __os.writeString(osVersion);
        __os.writeString(deviceBrand);
        __os.writeString(brandModle);
        __os.writeString(pixel);
        __os.writeInt(bindTime);
    }

    /**
     * Reads in the same order __write emits, overwriting all ten fields.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        macAddr = __is.readString();
        clientVersion = __is.readString();
        devType = EDeviceType.__read(__is);
        osType = EOSPlatform.__read(__is);
        osVersion = __is.readString();
        deviceBrand = __is.readString();
        brandModle = __is.readString();
        pixel = __is.readString();
        bindTime = __is.readInt();
    }

    /**
     * Java serialization checks this against the stored form; changing it stops earlier serialized
     * instances from loading.
     */
    public static final long serialVersionUID = -664557808L;
}
