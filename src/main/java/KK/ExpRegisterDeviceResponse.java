/*
 * Holds the reply to a device registration: a result code, the assigned device id, and two byte
 * arrays for a certificate and a private key. Equality is content-based, the hash is tagged with
 * the type name, and cloning is shallow. Marshaling writes and reads the fields in one fixed
 * order.
 */
package KK;

public class ExpRegisterDeviceResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public int deviceID;

    public byte[] deviceCert;

    /**
     * This is a public array that is never copied, so any holder of this object reaches the same
     * key bytes.
     */
    public byte[] privateKey;

    public ExpRegisterDeviceResponse()
    {
    }

    public ExpRegisterDeviceResponse(int retCode, int deviceID, byte[] deviceCert, byte[] privateKey)
    {
        this.retCode = retCode;
        this.deviceID = deviceID;
        this.deviceCert = deviceCert;
        this.privateKey = privateKey;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // A null or foreign rhs leaves r null, and the method returns false.
        ExpRegisterDeviceResponse r = null;
        if(rhs instanceof ExpRegisterDeviceResponse)
        {
            r = (ExpRegisterDeviceResponse)rhs;
        }

        if(r != null)
        {
            if(retCode != r.retCode)
            {
                return false;
            }
            if(deviceID != r.deviceID)
            {
                return false;
            }
            // Both arrays are compared element by element; null matches only null.
            if(!java.util.Arrays.equals(deviceCert, r.deviceCert))
            {
                return false;
            }
            if(!java.util.Arrays.equals(privateKey, r.privateKey))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ExpRegisterDeviceResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceCert);
        __h = IceInternal.HashUtil.hashAdd(__h, privateKey);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares both arrays with the original instead of copying them.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(deviceID);
        // deviceCert must come before privateKey both here and in __read; both are plain byte
        // sequences, so a swap would go unnoticed.
        Ice.ByteSeqHelper.write(__os, deviceCert);
        Ice.ByteSeqHelper.write(__os, privateKey);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        deviceID = __is.readInt();
        deviceCert = Ice.ByteSeqHelper.read(__is);
        privateKey = Ice.ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 251321902L;
}
