/*
 * Holds a package record of ten public fields that is sent over an Ice stream. __write emits the
 * fields in declaration order and __read fills them back in that same order, so the two methods
 * must change together whenever a field is added, removed or moved. equals and hashCode cover the
 * same ten fields. Strings are compared by content, and null equals only null. clone makes a
 * shallow copy, which shares nothing mutable because every field is a primitive or an immutable
 * String.
 */
package KK;

public class AppPackage implements Cloneable, java.io.Serializable
{
    public int pkgID;

    public int appID;

    public String pkgVersion;

    public String pkgUrl;

    public int pkgSize;

    public String pkgDigest;

    public String runUrl;

    public String pkgSchema;

    public String plistUrl;

    public long lastUpdate;

    public AppPackage()
    {
    }

    /**
     * Stores each argument unchanged, with no range or null checks, so any string field may start
     * out null.
     */
    public AppPackage(int pkgID, int appID, String pkgVersion, String pkgUrl, int pkgSize, String pkgDigest, String runUrl, String pkgSchema, String plistUrl, long lastUpdate)
    {
        this.pkgID = pkgID;
        this.appID = appID;
        this.pkgVersion = pkgVersion;
        this.pkgUrl = pkgUrl;
        this.pkgSize = pkgSize;
        this.pkgDigest = pkgDigest;
        this.runUrl = runUrl;
        this.pkgSchema = pkgSchema;
        this.plistUrl = plistUrl;
        this.lastUpdate = lastUpdate;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // A null rhs, or an object of another type, leaves _r null, so control falls through to
        // the final false.
        AppPackage _r = null;
        if(rhs instanceof AppPackage)
        {
            _r = (AppPackage)rhs;
        }

        if(_r != null)
        {
            if(pkgID != _r.pkgID)
            {
                return false;
            }
            if(appID != _r.appID)
            {
                return false;
            }
            // The reference test comes first, so two nulls or the same instance count as equal;
            // otherwise both must be non-null and equal by content, so null against "" gives
            // false.
            if(pkgVersion != _r.pkgVersion && (pkgVersion == null || _r.pkgVersion == null || !pkgVersion.equals(_r.pkgVersion)))
            {
                return false;
            }
            if(pkgUrl != _r.pkgUrl && (pkgUrl == null || _r.pkgUrl == null || !pkgUrl.equals(_r.pkgUrl)))
            {
                return false;
            }
            if(pkgSize != _r.pkgSize)
            {
                return false;
            }
            if(pkgDigest != _r.pkgDigest && (pkgDigest == null || _r.pkgDigest == null || !pkgDigest.equals(_r.pkgDigest)))
            {
                return false;
            }
            if(runUrl != _r.runUrl && (runUrl == null || _r.runUrl == null || !runUrl.equals(_r.runUrl)))
            {
                return false;
            }
            if(pkgSchema != _r.pkgSchema && (pkgSchema == null || _r.pkgSchema == null || !pkgSchema.equals(_r.pkgSchema)))
            {
                return false;
            }
            if(plistUrl != _r.plistUrl && (plistUrl == null || _r.plistUrl == null || !plistUrl.equals(_r.plistUrl)))
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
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
        // Starts at 5381 and mixes in the type name first, so another struct type with identical
        // field values tends to hash differently. The fields then follow in the same order equals
        // checks them, which keeps equal objects on equal hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppPackage");
        __h = IceInternal.HashUtil.hashAdd(__h, pkgID);
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, pkgVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, pkgUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, pkgSize);
        __h = IceInternal.HashUtil.hashAdd(__h, pkgDigest);
        __h = IceInternal.HashUtil.hashAdd(__h, runUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, pkgSchema);
        __h = IceInternal.HashUtil.hashAdd(__h, plistUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The class implements Cloneable, so Object.clone does not throw here and the empty
            // catch is not reached.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // This order is the wire layout: ints and strings in declaration order, ending with the
        // 8-byte long. A reader using any other order would misread every later field.
        __os.writeInt(pkgID);
        __os.writeInt(appID);
        __os.writeString(pkgVersion);
        __os.writeString(pkgUrl);
        __os.writeInt(pkgSize);
        __os.writeString(pkgDigest);
        __os.writeString(runUrl);
        __os.writeString(pkgSchema);
        __os.writeString(plistUrl);
        __os.writeLong(lastUpdate);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Must mirror __write exactly; swapping two reads shifts every field that follows.
        pkgID = __is.readInt();
        appID = __is.readInt();
        pkgVersion = __is.readString();
        pkgUrl = __is.readString();
        pkgSize = __is.readInt();
        pkgDigest = __is.readString();
        runUrl = __is.readString();
        pkgSchema = __is.readString();
        plistUrl = __is.readString();
        lastUpdate = __is.readLong();
    }

    /**
     * Java serialization compares this with the value stored in a serialized stream, so changing
     * it stops earlier serialized instances from being read back.
     */
    public static final long serialVersionUID = 1767115708L;
}
