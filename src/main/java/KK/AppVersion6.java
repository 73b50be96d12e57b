/*
 * Holds an application ID and three long version or timestamp values as a value type, with
 * field-by-field equality, hashing, copying and stream encoding. __write and __read handle the
 * fields in the same fixed order, which lets one side decode what the other wrote.
 */
package KK;

public class AppVersion6 implements java.lang.Cloneable, java.io.Serializable
{
    public int appID;

    public long lastUpdate;

    public long logoVersion;

    public long packageVersion;

    public AppVersion6()
    {
    }

    public AppVersion6(int appID, long lastUpdate, long logoVersion, long packageVersion)
    {
        this.appID = appID;
        this.lastUpdate = lastUpdate;
        this.logoVersion = logoVersion;
        this.packageVersion = packageVersion;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AppVersion6 r = null;
        // A null or any other type leaves r null and falls through to false.
        if(rhs instanceof AppVersion6)
        {
            r = (AppVersion6)rhs;
        }

        if(r != null)
        {
            if(appID != r.appID)
            {
                return false;
            }
            if(lastUpdate != r.lastUpdate)
            {
                return false;
            }
            if(logoVersion != r.logoVersion)
            {
                return false;
            }
            if(packageVersion != r.packageVersion)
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
        // The scoped type name is mixed in first, so another type with equal field values can hash
        // differently; each following hashAdd folds in one field.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppVersion6");
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, logoVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, packageVersion);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // A shallow field copy is enough here because every field is primitive.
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
        __os.writeInt(appID);
        __os.writeLong(lastUpdate);
        __os.writeLong(logoVersion);
        __os.writeLong(packageVersion);
    }

    /**
     * Fields must be read in the order __write wrote them: the int, then the three longs.
     * Reordering either method breaks decoding.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        appID = __is.readInt();
        lastUpdate = __is.readLong();
        logoVersion = __is.readLong();
        packageVersion = __is.readLong();
    }

    public static final long serialVersionUID = -1942030641L;
}
