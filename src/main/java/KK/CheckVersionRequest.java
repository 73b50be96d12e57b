/*
 * Describes a version-check request: corporation ID, device type and OS platform enums, client
 * version string and user ID. Instances can be compared, hashed, copied and moved over an Ice
 * stream. The enums write and read themselves inside the fixed positional layout, so both ends
 * must keep the same field order.
 */
package KK;

public class CheckVersionRequest implements Cloneable,  java.io.Serializable
{
    public int corpID;

    public EDeviceType devType;

    public EOSPlatform osType;

    public String clientVersion;

    public int userID;

    public CheckVersionRequest()
    {
        // Gives the enums non-null defaults, so a default instance can be passed straight to
        // __write, which calls methods on both enums. The int fields stay 0 and clientVersion
        // stays null.
        this.devType = EDeviceType.PC;
        this.osType = EOSPlatform.Windows;
    }

    public CheckVersionRequest(int corpID, EDeviceType devType, EOSPlatform osType, String clientVersion, int userID)
    {
        this.corpID = corpID;
        // Stores whatever is passed, including null enums, so an instance built this way with a
        // null enum cannot be written.
        this.devType = devType;
        this.osType = osType;
        this.clientVersion = clientVersion;
        this.userID = userID;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CheckVersionRequest _r = null;
        if(rhs instanceof CheckVersionRequest)
        {
            _r = (CheckVersionRequest)rhs;
        }

        if(_r != null)
        {
            if(corpID != _r.corpID)
            {
                return false;
            }
            // Enum constants are single instances, so the reference check decides in practice; the
            // null test only matters when one side is null, and then it returns false.
            if(devType != _r.devType && (devType == null || !devType.equals(_r.devType)))
            {
                return false;
            }
            if(osType != _r.osType && (osType == null || !osType.equals(_r.osType)))
            {
                return false;
            }
            if(clientVersion != _r.clientVersion && (clientVersion == null || !clientVersion.equals(_r.clientVersion)))
            {
                return false;
            }
            if(userID != _r.userID)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CheckVersionRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, devType);
        __h = IceInternal.HashUtil.hashAdd(__h, osType);
        __h = IceInternal.HashUtil.hashAdd(__h, clientVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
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
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(corpID);
        // Each enum writes its own encoding at this position; devType and osType must be non-null
        // here.
        devType.__write(__os);
        osType.__write(__os);
        __os.writeString(clientVersion);
        __os.writeInt(userID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        corpID = __is.readInt();
        // The enum's static __read returns a constant, replacing the default set by the
        // no-argument constructor.
        devType = EDeviceType.__read(__is);
        osType = EOSPlatform.__read(__is);
        clientVersion = __is.readString();
        userID = __is.readInt();
    }

    /**
     * Java serialization checks this value, so changing it stops previously serialized instances
     * from being read back.
     */
    public static final long serialVersionUID = -1293582762L;
}
