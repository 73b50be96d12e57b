/*
 * Describes an app with the same fields as AppInfo plus appAreas, an array of EAppArea values
 * placed between enterURL and lastUpdate, as an Ice struct. __write and __read move all fourteen
 * fields through a BasicStream in one fixed order. The stream layout is identical to AppInfo up to
 * enterURL and differs after it. equals and hashCode cover every field, including the array by
 * content, and clone shares the array with the original.
 */
package KK;

public class AppInfo6 implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Serialization ID of its own, separate from AppInfo's, since the two classes hold different
     * fields.
     */
    public static final long serialVersionUID = 839545593L;

    public int appID;

    public String appCode;

    public String appName;

    public String appNameEN;

    public String appNameTC;

    public EAppType appType;

    public String subType;

    public String appDesc;

    public int priority;

    public int appCategory;

    public EAppUseType appUseType;

    public String enterURL;

    /**
     * The constructor stores the caller's array reference, so later changes to that array show
     * through this object.
     */
    public EAppArea[] appAreas;

    public long lastUpdate;

    /**
     * Presets both enums so __write works on a default instance; appAreas stays null and goes to
     * AppAreaListHelper as null.
     */
    public AppInfo6()
    {
        this.appType = EAppType.Hybrid;
        this.appUseType = EAppUseType.NormalUse;
    }

    /**
     * Takes appAreas as its thirteenth argument, between enterURL and lastUpdate, matching the
     * stream order.
     */
    public AppInfo6(int appID, String appCode, String appName, String appNameEN, String appNameTC, EAppType appType, String subType, String appDesc, int priority, int appCategory, EAppUseType appUseType, String enterURL, EAppArea[] appAreas, long lastUpdate)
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
        this.appAreas = appAreas;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AppInfo6 r = null;
        if(rhs instanceof AppInfo6)
        {
            r = (AppInfo6)rhs;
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
            // A reference check is enough for enum constants; the equals call only runs when the
            // references differ and then also fails.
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
            // Arrays.equals compares the elements in order and counts two null arrays as equal.
            // The same constants in the same order match; the same constants in a different order
            // do not.
            if(!java.util.Arrays.equals(appAreas, r.appAreas))
            {
                return false;
            }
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
        // Hashes the fields in the order equals checks them, with appAreas between enterURL and
        // lastUpdate.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppInfo6");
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
        __h = IceInternal.HashUtil.hashAdd(__h, appAreas);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy; appAreas is shared, so replacing an element through the clone also
            // changes the original.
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
        // Throws NullPointerException if appType or appUseType is null, as happens when the full
        // constructor is given null for either enum.
        appType.__write(__os);
        __os.writeString(subType);
        __os.writeString(appDesc);
        __os.writeInt(priority);
        __os.writeInt(appCategory);
        appUseType.__write(__os);
        __os.writeString(enterURL);
        // The array is written here, just before lastUpdate; an AppInfo reader would instead
        // expect lastUpdate at this point.
        AppAreaListHelper.write(__os, appAreas);
        __os.writeLong(lastUpdate);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        appID = __is.readInt();
        appCode = __is.readString();
        appName = __is.readString();
        appNameEN = __is.readString();
        appNameTC = __is.readString();
        appType = EAppType.__read(__is);
        subType = __is.readString();
        appDesc = __is.readString();
        priority = __is.readInt();
        appCategory = __is.readInt();
        appUseType = EAppUseType.__read(__is);
        enterURL = __is.readString();
        // Must stay between the readString for enterURL and the readLong for lastUpdate to mirror
        // __write.
        appAreas = AppAreaListHelper.read(__is);
        lastUpdate = __is.readLong();
    }
}
