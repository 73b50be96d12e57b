/*
 * Bundles a terminal registration: MAC address, corporation id, client version, three enum values
 * for device, app and OS type, and four strings for OS version, brand, model and pixel. __write
 * and __read encode the ten fields in one fixed order on an Ice BasicStream, so both ends must
 * share this layout. equals and hashCode cover the same ten fields, with enums and strings
 * compared null-safely.
 */
package KK;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

/**
 * 外部用户注册终端新
 * 
 */
public class ExRegisterDeviceRequest implements Cloneable, java.io.Serializable
{
    /**
     * 终端MAC地址
     */
    public String macAddr;

    /**
     * 企业编号
     */
    public int corpID;

    /**
     * 客户端版本号
     */
    public String clientVersion;

    /**
     * 设备类型
     */
    public EDeviceType devType;

    /**
     * 应用在终端上的类型
     */
    public EDeviceType appType;

    /**
     * 操作系统类型
     */
    public EOSPlatform osType;

    /**
     * 操作系统版本号
     */
    public String osVersion;

    /**
     * 手机品牌
     */
    public String deviceBrand;

    /**
     * 手机型号
     */
    public String brandModle;

    /**
     * 手机的分辨率
     */
    public String pixel;

    public ExRegisterDeviceRequest()
    {
        // Only the three enum fields get defaults, because __write calls a method on each and
        // would fail on null; all strings stay null and corpID stays 0.
        this.devType = EDeviceType.PC;
        // appType uses the same EDeviceType as devType but defaults to Phone, so a default object
        // carries two different device-type values.
        this.appType = EDeviceType.Phone;
        this.osType = EOSPlatform.Windows;
    }

    public ExRegisterDeviceRequest(String macAddr, int corpID, String clientVersion, EDeviceType devType,
            EDeviceType appType, EOSPlatform osType, String osVersion, String deviceBrand, String brandModle,
            String pixel)
    {
        this.macAddr = macAddr;
        this.corpID = corpID;
        this.clientVersion = clientVersion;
        this.devType = devType;
        this.appType = appType;
        this.osType = osType;
        this.osVersion = osVersion;
        this.deviceBrand = deviceBrand;
        this.brandModle = brandModle;
        this.pixel = pixel;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ExRegisterDeviceRequest _r = null;
        if(rhs instanceof ExRegisterDeviceRequest)
        {
            _r = (ExRegisterDeviceRequest)rhs;
        }

        if(_r != null)
        {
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
            // An enum field passes when both sides hold the same constant; a null on one side
            // fails the check, and two nulls pass through the reference test.
            if(devType != _r.devType)
            {
                if(devType == null || _r.devType == null || !devType.equals(_r.devType))
                {
                    return false;
                }
            }
            if(appType != _r.appType)
            {
                if(appType == null || _r.appType == null || !appType.equals(_r.appType))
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
        // The type id is mixed in first, then every field in the same order equals checks them,
        // starting from 5381.
        __h = HashUtil.hashAdd(__h, "::KK::ExRegisterDeviceRequest");
        __h = HashUtil.hashAdd(__h, macAddr);
        __h = HashUtil.hashAdd(__h, corpID);
        __h = HashUtil.hashAdd(__h, clientVersion);
        __h = HashUtil.hashAdd(__h, devType);
        __h = HashUtil.hashAdd(__h, appType);
        __h = HashUtil.hashAdd(__h, osType);
        __h = HashUtil.hashAdd(__h, osVersion);
        __h = HashUtil.hashAdd(__h, deviceBrand);
        __h = HashUtil.hashAdd(__h, brandModle);
        __h = HashUtil.hashAdd(__h, pixel);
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

    /**
     * Write order is macAddr, corpID, clientVersion, devType, appType, osType, then the four
     * strings; __read must keep exactly this sequence because the stream carries no field tags.
     */
    public void __write(BasicStream __os)
    {
        __os.writeString(macAddr);
        __os.writeInt(corpID);
        __os.writeString(clientVersion);
        // devType, appType and osType each serialize themselves and must be non-null here; the
        // constructor with arguments does not check them.
        devType.__write(__os);
        appType.__write(__os);
        osType.__write(__os);
        __os.writeString(osVersion);
        __os.writeString(deviceBrand);
        __os.writeString(brandModle);
        __os.writeString(pixel);
    }

    public void __read(BasicStream __is)
    {
        macAddr = __is.readString();
        corpID = __is.readInt();
        clientVersion = __is.readString();
        // devType and appType are both read with EDeviceType.__read, so swapping these two lines
        // would still parse but would silently exchange the two values.
        devType = EDeviceType.__read(__is);
        appType = EDeviceType.__read(__is);
        osType = EOSPlatform.__read(__is);
        osVersion = __is.readString();
        deviceBrand = __is.readString();
        brandModle = __is.readString();
        pixel = __is.readString();
    }

    /**
     * Changing serialVersionUID makes Java serialization reject instances written under the old
     * value.
     */
    public static final long serialVersionUID = -389758943L;
}
