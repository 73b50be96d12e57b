/*
 * Describes a client package like ClientPackageInfo, with an extra integer description type
 * between the digest and the description. Instances can be compared, hashed, copied and moved over
 * an Ice stream. CheckVersionNewResponse embeds it and calls __write and __read directly to place
 * it after its return code. Equality, hashing and the stream layout all include the extra int at
 * the same position.
 */
package KK;

public class ClientPackageInfoNew implements Cloneable,  java.io.Serializable
{
    public int packageID;

    public String packageVersion;

    public String visibleVersion;

    public String packageURL;

    public String plistURL;

    public int packageSize;

    public String packageDigest;

    /**
     * Kept as a plain int with no range check; any value, including 0 or negative, is stored and
     * sent unchanged.
     */
    public int packageDescType;

    public String packageDesc;

    public String forceFlag;

    public ClientPackageInfoNew()
    {
    }

    public ClientPackageInfoNew(int packageID, String packageVersion, String visibleVersion, String packageURL, String plistURL, int packageSize, String packageDigest, int packageDescType, String packageDesc, String forceFlag)
    {
        this.packageID = packageID;
        this.packageVersion = packageVersion;
        this.visibleVersion = visibleVersion;
        this.packageURL = packageURL;
        this.plistURL = plistURL;
        this.packageSize = packageSize;
        this.packageDigest = packageDigest;
        this.packageDescType = packageDescType;
        this.packageDesc = packageDesc;
        this.forceFlag = forceFlag;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ClientPackageInfoNew _r = null;
        if(rhs instanceof ClientPackageInfoNew)
        {
            _r = (ClientPackageInfoNew)rhs;
        }

        if(_r != null)
        {
            if(packageID != _r.packageID)
            {
                return false;
            }
            // Each string field uses the same null-safe check: both null match, one null fails,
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
            // Two infos that match in every other field but have description types 1 and 2 are
            // unequal.
            if(packageDescType != _r.packageDescType)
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
        // The type id is mixed first, then each field in declaration order with packageDescType in
        // its position.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ClientPackageInfoNew");
        __h = IceInternal.HashUtil.hashAdd(__h, packageID);
        __h = IceInternal.HashUtil.hashAdd(__h, packageVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, visibleVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, packageURL);
        __h = IceInternal.HashUtil.hashAdd(__h, plistURL);
        __h = IceInternal.HashUtil.hashAdd(__h, packageSize);
        __h = IceInternal.HashUtil.hashAdd(__h, packageDigest);
        __h = IceInternal.HashUtil.hashAdd(__h, packageDescType);
        __h = IceInternal.HashUtil.hashAdd(__h, packageDesc);
        __h = IceInternal.HashUtil.hashAdd(__h, forceFlag);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // All fields are ints or immutable Strings, so the shallow copy is independent of the
            // original.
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
        // Positional layout: int, four strings, int, string, int, two strings. __read below must
        // follow the same sequence.
        __os.writeInt(packageID);
        __os.writeString(packageVersion);
        __os.writeString(visibleVersion);
        __os.writeString(packageURL);
        __os.writeString(plistURL);
        __os.writeInt(packageSize);
        __os.writeString(packageDigest);
        // This extra int is where the layout departs from ClientPackageInfo. A reader using that
        // older layout would misread packageDesc and forceFlag.
        __os.writeInt(packageDescType);
        __os.writeString(packageDesc);
        __os.writeString(forceFlag);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        packageID = __is.readInt();
        packageVersion = __is.readString();
        visibleVersion = __is.readString();
        packageURL = __is.readString();
        plistURL = __is.readString();
        packageSize = __is.readInt();
        packageDigest = __is.readString();
        // Read at the same position __write places it, between digest and description.
        packageDescType = __is.readInt();
        packageDesc = __is.readString();
        forceFlag = __is.readString();
    }

    /**
     * Java serialization checks this value, so changing it stops previously serialized instances
     * from being read back.
     */
    public static final long serialVersionUID = -2119516715L;
}
