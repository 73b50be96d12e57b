/*
 * Describes a client package: numeric ID, internal and visible version strings, two download URLs,
 * size, digest, description and a force flag kept as a string. Instances can be compared, hashed,
 * copied and moved over an Ice stream. CheckVersionResponse embeds it and calls __write and __read
 * directly to place it after its return code. Equality covers every field, so two infos differing
 * only in description are unequal.
 */
package KK;

public class ClientPackageInfo implements Cloneable,  java.io.Serializable
{
    public int packageID;

    public String packageVersion;

    public String visibleVersion;

    public String packageURL;

    public String plistURL;

    /**
     * Signed 32-bit int, so the largest size it can hold is Integer.MAX_VALUE bytes, just under 2
     * GiB.
     */
    public int packageSize;

    public String packageDigest;

    public String packageDesc;

    /**
     * Kept as text, so equals compares it exactly: "Y" and "y" are different values.
     */
    public String forceFlag;

    public ClientPackageInfo()
    {
    }

    public ClientPackageInfo(int packageID, String packageVersion, String visibleVersion, String packageURL, String plistURL, int packageSize, String packageDigest, String packageDesc, String forceFlag)
    {
        this.packageID = packageID;
        this.packageVersion = packageVersion;
        this.visibleVersion = visibleVersion;
        this.packageURL = packageURL;
        this.plistURL = plistURL;
        this.packageSize = packageSize;
        this.packageDigest = packageDigest;
        this.packageDesc = packageDesc;
        this.forceFlag = forceFlag;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ClientPackageInfo _r = null;
        if(rhs instanceof ClientPackageInfo)
        {
            _r = (ClientPackageInfo)rhs;
        }

        if(_r != null)
        {
            if(packageID != _r.packageID)
            {
                return false;
            }
            // Every string field uses the same null-safe check: both null match, one null fails,
            // and otherwise String.equals decides.
            if(packageVersion != _r.packageVersion && (packageVersion == null || !packageVersion.equals(_r.packageVersion)))
            {
                return false;
            }
            if(visibleVersion != _r.visibleVersion && (visibleVersion == null || !visibleVersion.equals(_r.visibleVersion)))
            {
                return false;
            }
            if(packageURL != _r.packageURL && (packageURL == null || !packageURL.equals(_r.packageURL)))
            {
                return false;
            }
            if(plistURL != _r.plistURL && (plistURL == null || !plistURL.equals(_r.plistURL)))
            {
                return false;
            }
            if(packageSize != _r.packageSize)
            {
                return false;
            }
            if(packageDigest != _r.packageDigest && (packageDigest == null || !packageDigest.equals(_r.packageDigest)))
            {
                return false;
            }
            if(packageDesc != _r.packageDesc && (packageDesc == null || !packageDesc.equals(_r.packageDesc)))
            {
                return false;
            }
            if(forceFlag != _r.forceFlag && (forceFlag == null || !forceFlag.equals(_r.forceFlag)))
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
        // The type id is mixed first, then the fields in declaration order. The same values
        // therefore always give the same hash, and the hash changes if any field changes.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ClientPackageInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, packageID);
        __h = IceInternal.HashUtil.hashAdd(__h, packageVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, visibleVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, packageURL);
        __h = IceInternal.HashUtil.hashAdd(__h, plistURL);
        __h = IceInternal.HashUtil.hashAdd(__h, packageSize);
        __h = IceInternal.HashUtil.hashAdd(__h, packageDigest);
        __h = IceInternal.HashUtil.hashAdd(__h, packageDesc);
        __h = IceInternal.HashUtil.hashAdd(__h, forceFlag);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // All fields are ints or immutable Strings, so the shallow copy shares no mutable
            // state with the original.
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
        // Layout: int, four strings, int, three strings. ClientPackageInfoNew adds an int after
        // the digest, so the two layouts cannot be read as each other.
        __os.writeInt(packageID);
        __os.writeString(packageVersion);
        __os.writeString(visibleVersion);
        __os.writeString(packageURL);
        __os.writeString(plistURL);
        __os.writeInt(packageSize);
        __os.writeString(packageDigest);
        __os.writeString(packageDesc);
        __os.writeString(forceFlag);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Mirrors __write field for field; reading a field out of order would misread everything
        // after it.
        packageID = __is.readInt();
        packageVersion = __is.readString();
        visibleVersion = __is.readString();
        packageURL = __is.readString();
        plistURL = __is.readString();
        packageSize = __is.readInt();
        packageDigest = __is.readString();
        packageDesc = __is.readString();
        forceFlag = __is.readString();
    }

    /**
     * Java serialization checks this value, so changing it stops previously serialized instances
     * from being read back.
     */
    public static final long serialVersionUID = 930829565L;
}
