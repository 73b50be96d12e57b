/*
 * Bundles a terminal registration that also carries a staff number and an activation code: MAC
 * address, corporation id, staffNo, client version, device and OS enums, strings for OS version,
 * brand, model and pixel, and activeCode. Unlike ExRegisterDeviceRequest it has no appType.
 * __write and __read place the eleven fields on an Ice BasicStream in one fixed order, and equals
 * and hashCode cover the same eleven fields.
 */
package KK;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

/**
 * 外部用户使用激活码注册终端新
 * 
 */
public class ExpRegisterDeviceRequest implements Cloneable, java.io.Serializable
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
     * 企业员工工号
     */
    public String staffNo;

    /**
     * 客户端版本号
     */
    public String clientVersion;

    /**
     * 设备类型
     */
    public EDeviceType devType;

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

    /**
     * 激活码
     */
    public String activeCode;

    public ExpRegisterDeviceRequest()
    {
        // devType and osType default to PC and Windows because __write calls a method on each;
        // macAddr, staffNo, activeCode and the other strings stay null and corpID stays 0.
        this.devType = EDeviceType.PC;
        this.osType = EOSPlatform.Windows;
    }

    public ExpRegisterDeviceRequest(String macAddr, int corpID, String staffNo, String clientVersion,
            EDeviceType devType, EOSPlatform osType, String osVersion, String deviceBrand, String brandModle,
            String pixel, String activeCode)
    {
        this.macAddr = macAddr;
        this.corpID = corpID;
        this.staffNo = staffNo;
        this.clientVersion = clientVersion;
        this.devType = devType;
        this.osType = osType;
        this.osVersion = osVersion;
        this.deviceBrand = deviceBrand;
        this.brandModle = brandModle;
        this.pixel = pixel;
        this.activeCode = activeCode;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ExpRegisterDeviceRequest _r = null;
        if(rhs instanceof ExpRegisterDeviceRequest)
        {
            _r = (ExpRegisterDeviceRequest)rhs;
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
            // staffNo is compared right after corpID, matching its place in the wire order; a null
            // staffNo equals only another null.
            if(staffNo != _r.staffNo)
            {
                if(staffNo == null || _r.staffNo == null || !staffNo.equals(_r.staffNo))
                {
                    return false;
                }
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
            // activeCode is checked last, so two requests identical except for the activation code
            // still compare unequal.
            if(activeCode != _r.activeCode)
            {
                if(activeCode == null || _r.activeCode == null || !activeCode.equals(_r.activeCode))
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
        // Starts from 5381, mixes in the type id, then every field in the order equals uses.
        int __h = 5381;
        __h = HashUtil.hashAdd(__h, "::KK::ExpRegisterDeviceRequest");
        __h = HashUtil.hashAdd(__h, macAddr);
        __h = HashUtil.hashAdd(__h, corpID);
        __h = HashUtil.hashAdd(__h, staffNo);
        __h = HashUtil.hashAdd(__h, clientVersion);
        __h = HashUtil.hashAdd(__h, devType);
        __h = HashUtil.hashAdd(__h, osType);
        __h = HashUtil.hashAdd(__h, osVersion);
        __h = HashUtil.hashAdd(__h, deviceBrand);
        __h = HashUtil.hashAdd(__h, brandModle);
        __h = HashUtil.hashAdd(__h, pixel);
        __h = HashUtil.hashAdd(__h, activeCode);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Fields are an int, Strings and two enum references; Object.clone copies the
            // references, so the clone refers to the same String and enum objects.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(BasicStream __os)
    {
        // Wire order is macAddr, corpID, staffNo, clientVersion, devType, osType, osVersion,
        // deviceBrand, brandModle, pixel, activeCode; __read must follow the same sequence, since
        // nothing in the stream marks which value belongs to which field.
        __os.writeString(macAddr);
        __os.writeInt(corpID);
        __os.writeString(staffNo);
        __os.writeString(clientVersion);
        // Both enums write themselves and must be non-null here; the argument constructor does not
        // check them.
        devType.__write(__os);
        osType.__write(__os);
        __os.writeString(osVersion);
        __os.writeString(deviceBrand);
        __os.writeString(brandModle);
        __os.writeString(pixel);
        __os.writeString(activeCode);
    }

    public void __read(BasicStream __is)
    {
        macAddr = __is.readString();
        corpID = __is.readInt();
        // staffNo is read between corpID and clientVersion; reading it anywhere else would shift
        // later strings into the wrong fields. Example: moved after clientVersion, the version
        // text would land in staffNo.
        staffNo = __is.readString();
        clientVersion = __is.readString();
        devType = EDeviceType.__read(__is);
        osType = EOSPlatform.__read(__is);
        osVersion = __is.readString();
        deviceBrand = __is.readString();
        brandModle = __is.readString();
        pixel = __is.readString();
        activeCode = __is.readString();
    }

    /**
     * Changing this value makes Java serialization reject previously serialized instances.
     */
    public static final long serialVersionUID = 1816842825L;
}
