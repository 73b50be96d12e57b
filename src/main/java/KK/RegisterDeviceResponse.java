/*
 * Holds a reply made of two ints and two byte arrays. It gives value equality with a matching
 * hash, a field-by-field copy and a fixed stream layout. __write and __read must stay in step:
 * both handle retCode, deviceID, privateKey, deviceCert in that order, so reordering one side
 * alone would misread every later field.
 */
package KK;

public class RegisterDeviceResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public int deviceID;

    public byte[] privateKey;

    public byte[] deviceCert;

    public RegisterDeviceResponse()
    {
    }

    public RegisterDeviceResponse(int retCode, int deviceID, byte[] privateKey, byte[] deviceCert)
    {
        this.retCode = retCode;
        this.deviceID = deviceID;
        this.privateKey = privateKey;
        this.deviceCert = deviceCert;
    }

    /**
     * Returns true only for another RegisterDeviceResponse whose two ints match and whose two
     * arrays match element by element. A null rhs or any other type fails the instanceof test and
     * gives false.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        RegisterDeviceResponse _r = null;
        if(rhs instanceof RegisterDeviceResponse)
        {
            _r = (RegisterDeviceResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            // Arrays.equals compares contents, so two distinct arrays holding the same bytes count
            // as equal. Two null arrays are also equal, but a null array and an empty array are
            // not.
            if(!java.util.Arrays.equals(privateKey, _r.privateKey))
            {
                return false;
            }
            if(!java.util.Arrays.equals(deviceCert, _r.deviceCert))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::RegisterDeviceResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, privateKey);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceCert);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields one by one, so the copy shares the same privateKey and
            // deviceCert arrays; changing a byte through one object is seen through the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(deviceID);
        Ice.ByteSeqHelper.write(__os, privateKey);
        Ice.ByteSeqHelper.write(__os, deviceCert);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        deviceID = __is.readInt();
        privateKey = Ice.ByteSeqHelper.read(__is);
        deviceCert = Ice.ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1608494374L;
}
