/*
 * Carries a corporation ID, a client version string, a user ID and a device ID as one value for
 * equality, hashing, copying and Ice stream transfer. __write and __read move the fields in the
 * same fixed order, so both ends must agree on it. The field order here differs from other request
 * types, so a stream written by one type cannot be read as another.
 */
package KK;

public class CheckVersionNewRequest implements Cloneable,  java.io.Serializable
{
    public int corpID;

    public String clientVersion;

    public int userID;

    public int deviceID;

    public CheckVersionNewRequest()
    {
    }

    public CheckVersionNewRequest(int corpID, String clientVersion, int userID, int deviceID)
    {
        this.corpID = corpID;
        this.clientVersion = clientVersion;
        this.userID = userID;
        this.deviceID = deviceID;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CheckVersionNewRequest _r = null;
        if(rhs instanceof CheckVersionNewRequest)
        {
            _r = (CheckVersionNewRequest)rhs;
        }

        if(_r != null)
        {
            if(corpID != _r.corpID)
            {
                return false;
            }
            // Null-safe compare: two null versions match, while null against "1.0" returns false.
            // Non-null versions are compared by text, so "1.0" and "1.00" differ.
            if(clientVersion != _r.clientVersion && (clientVersion == null || !clientVersion.equals(_r.clientVersion)))
            {
                return false;
            }
            if(userID != _r.userID)
            {
                return false;
            }
            if(deviceID != _r.deviceID)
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
        // The type id goes in first, then the fields in declaration order, matching the order
        // equals checks them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CheckVersionNewRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, clientVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Every field is an int or an immutable String, so this shallow copy is fully
            // independent of the original.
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
        // The order corpID, clientVersion, userID, deviceID is the wire layout. __read below
        // repeats it exactly, and moving any line in only one of the two methods shifts every
        // later field.
        __os.writeInt(corpID);
        __os.writeString(clientVersion);
        __os.writeInt(userID);
        __os.writeInt(deviceID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        corpID = __is.readInt();
        clientVersion = __is.readString();
        userID = __is.readInt();
        deviceID = __is.readInt();
    }

    /**
     * Java serialization checks this value, so changing it stops previously serialized instances
     * from being read back.
     */
    public static final long serialVersionUID = 1641801523L;
}
