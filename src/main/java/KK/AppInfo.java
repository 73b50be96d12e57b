/*
 * Describes an app as an Ice struct, with thirteen fields that __write and __read send through an
 * Ice BasicStream in the same order. The fields are a numeric ID, a code, names in three variants,
 * two enum classifications, a sub type, a description, a priority, a category number, an entry URL
 * and a last-update time. Each enum field marshals itself through its own __write and __read.
 * equals and hashCode compare every field, and clone returns a shallow copy.
 */
package KK;

public class AppInfo implements java.lang.Cloneable, java.io.Serializable
{
    public static final long serialVersionUID = 1997526925L;

    public int appID;

    public String appCode;

    public String appName;

    public String appNameEN;

    public String appNameTC;

    /**
     * The no-argument constructor sets this to EAppType.Hybrid; the full constructor stores
     * whatever it is given, null included.
     */
    public EAppType appType;

    public String subType;

    public String appDesc;

    public int priority;

    /**
     * A plain int rather than a reference to an AppCategory object, so equals compares it
     * numerically.
     */
    public int appCategory;

    public EAppUseType appUseType;

    public String enterURL;

    public long lastUpdate;

    /**
     * Presets both enum fields so that a default-built AppInfo can go straight to __write, which
     * calls a method on each enum and needs them non-null.
     */
    public AppInfo()
    {
        this.appType = EAppType.Hybrid;
        this.appUseType = EAppUseType.NormalUse;
    }

    /**
     * Stores every argument as given, with no null checks on the strings or the two enums.
     */
    public AppInfo(int appID, String appCode, String appName, String appNameEN, String appNameTC, EAppType appType, String subType, String appDesc, int priority, int appCategory, EAppUseType appUseType, String enterURL, long lastUpdate)
    {
        this.appID = appID;
        this.appCode = appCode;
        this.appName = appName;
        this.appNameEN = appNameEN;
        this.appNameTC = appNameTC;
        this.appType = appType;
        this.subType = subType;
        this.appDesc = appDesc;
        this.priority = priority;
        this.appCategory = appCategory;
        this.appUseType = appUseType;
        this.enterURL = enterURL;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AppInfo r = null;
        if(rhs instanceof AppInfo)
        {
            r = (AppInfo)rhs;
        }

        if(r != null)
        {
            if(appID != r.appID)
            {
                return false;
            }
            // String checks are null-safe: the same reference or both null passes; otherwise the
            // left value's equals decides.
            if(appCode != r.appCode && (appCode == null || !appCode.equals(r.appCode)))
            {
                return false;
            }
            if(appName != r.appName && (appName == null || !appName.equals(r.appName)))
            {
                return false;
            }
            if(appNameEN != r.appNameEN && (appNameEN == null || !appNameEN.equals(r.appNameEN)))
            {
                return false;
            }
            if(appNameTC != r.appNameTC && (appNameTC == null || !appNameTC.equals(r.appNameTC)))
            {
                return false;
            }
            // Enum constants are single instances, so differing references always fail; the equals
            // call only runs in that case and also returns false.
            if(appType != r.appType && (appType == null || !appType.equals(r.appType)))
            {
                return false;
            }
            if(subType != r.subType && (subType == null || !subType.equals(r.subType)))
            {
                return false;
            }
            if(appDesc != r.appDesc && (appDesc == null || !appDesc.equals(r.appDesc)))
            {
                return false;
            }
            if(priority != r.priority)
            {
                return false;
            }
            if(appCategory != r.appCategory)
            {
                return false;
            }
            if(appUseType != r.appUseType && (appUseType == null || !appUseType.equals(r.appUseType)))
            {
                return false;
            }
            if(enterURL != r.enterURL && (enterURL == null || !enterURL.equals(r.enterURL)))
            {
                return false;
            }
            // lastUpdate is checked last and compared as a full long.
            if(lastUpdate != r.lastUpdate)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        // The type ID is mixed in first, so an AppInfo and an AppInfo6 with the same shared fields
        // start from different values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, appCode);
        __h = IceInternal.HashUtil.hashAdd(__h, appName);
        __h = IceInternal.HashUtil.hashAdd(__h, appNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, appNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, appType);
        __h = IceInternal.HashUtil.hashAdd(__h, subType);
        __h = IceInternal.HashUtil.hashAdd(__h, appDesc);
        __h = IceInternal.HashUtil.hashAdd(__h, priority);
        __h = IceInternal.HashUtil.hashAdd(__h, appCategory);
        __h = IceInternal.HashUtil.hashAdd(__h, appUseType);
        __h = IceInternal.HashUtil.hashAdd(__h, enterURL);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy; the fields are primitives, strings and enum references, so only those
            // references are copied.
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
        __os.writeString(appCode);
        __os.writeString(appName);
        __os.writeString(appNameEN);
        __os.writeString(appNameTC);
        // Throws NullPointerException if appType is null, for example after the full constructor
        // was given null; appUseType below works the same way.
        appType.__write(__os);
        __os.writeString(subType);
        __os.writeString(appDesc);
        __os.writeInt(priority);
        __os.writeInt(appCategory);
        appUseType.__write(__os);
        __os.writeString(enterURL);
        // lastUpdate goes last, as a long; __read must finish with readLong.
        __os.writeLong(lastUpdate);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        appID = __is.readInt();
        appCode = __is.readString();
        appName = __is.readString();
        appNameEN = __is.readString();
        appNameTC = __is.readString();
        // Each enum reads its own encoding at this exact position, so the enum positions must
        // match __write or every later field is misread.
        appType = EAppType.__read(__is);
        subType = __is.readString();
        appDesc = __is.readString();
        priority = __is.readInt();
        appCategory = __is.readInt();
        appUseType = EAppUseType.__read(__is);
        enterURL = __is.readString();
        lastUpdate = __is.readLong();
    }
}
