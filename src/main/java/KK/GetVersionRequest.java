/*
 * Carries a version query made of corporation ID, a package version string, user ID, device ID and
 * a package type string. equals and hashCode go through the five fields in declaration order,
 * using null-aware checks for the two strings. __write and __read send them as int, string, int,
 * int, string. Unlike the other requests in this package, corpID rather than deviceID leads the
 * layout.
 */
package KK;

public class GetVersionRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int corpID;

    public String packageVersion;

    public int userID;

    public int deviceID;

    public String packageType;

    /**
     * All fields start as 0 or null.
     */
    public GetVersionRequest()
    {
    }

    public GetVersionRequest(int corpID, String packageVersion, int userID, int deviceID,
            String packageType)
    {
        this.corpID = corpID;
        this.packageVersion = packageVersion;
        this.userID = userID;
        this.deviceID = deviceID;
        this.packageType = packageType;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetVersionRequest _r = null;
        if(rhs instanceof GetVersionRequest)
        {
            _r = (GetVersionRequest)rhs;
        }

        if(_r != null)
        {
            if(corpID != _r.corpID)
            {
                return false;
            }
            // packageVersion is compared as text: "1.2" in two different String objects counts as
            // equal, while a null on only one side counts as unequal.
            if(packageVersion != _r.packageVersion && (packageVersion == null
                    || _r.packageVersion == null || !packageVersion.equals(_r.packageVersion)))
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
            if(packageType != _r.packageType && (packageType == null || _r.packageType == null
                    || !packageType.equals(_r.packageType)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetVersionRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, packageVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, packageType);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Every field is either an int or an immutable String, so the field-for-field copy
            // fully separates the clone from the original.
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
        __os.writeString(packageVersion);
        // userID and deviceID are adjacent ints. If this order and __read's order ever differ,
        // decoding still succeeds but the two IDs trade places without any error.
        __os.writeInt(userID);
        __os.writeInt(deviceID);
        __os.writeString(packageType);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        corpID = __is.readInt();
        packageVersion = __is.readString();
        userID = __is.readInt();
        deviceID = __is.readInt();
        packageType = __is.readString();
    }

    public static final long serialVersionUID = -642936871L;
}
