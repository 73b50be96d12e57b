/*
 * Holds the description of one app as a plain value object: ids, names in several languages, type
 * and use enums, entry URL, areas, an update stamp, config text and a string map of extras.
 * Callers fill the public fields directly or through the all-field constructor. __write then puts
 * them onto an Ice stream, and __read fills an instance back in the same field order. Equality and
 * hashing cover every field, and clone gives a shallow copy.
 */
package KK;

public class AppInfo6e implements java.lang.Cloneable, java.io.Serializable
{
    public int appID;

    public String appCode;

    public String appName;

    public String appNameEN;

    public String appNameTC;

    /**
     * Defaults to Hybrid so that an instance made with the no-argument constructor still has a
     * non-null type, because __write calls a method on it.
     */
    public EAppType appType = EAppType.Hybrid;

    public String subType;

    public String appDesc;

    public int priority;

    public int appCategory;

    /**
     * Non-null by default for the same reason: __write calls appUseType.__write.
     */
    public EAppUseType appUseType = EAppUseType.NormalUse;

    public String enterURL;

    public EAppArea[] appAreas;

    public long lastUpdate;

    public String appConfig;

    public java.util.Map<String, String> ext;

    /**
     * Leaves the ints and lastUpdate at zero, the strings, appAreas and ext at null, and the two
     * enums at their initializer values.
     */
    public AppInfo6e()
    {
    }

    public AppInfo6e(
            int appID,
            String appCode,
            String appName,
            String appNameEN,
            String appNameTC,
            EAppType appType,
            String subType,
            String appDesc,
            int priority,
            int appCategory,
            EAppUseType appUseType,
            String enterURL,
            EAppArea[] appAreas,
            long lastUpdate,
            String appConfig,
            java.util.Map<String, String> ext)
    {
        // Keeps each argument by reference; the appAreas array and ext map are not copied, so
        // later changes the caller makes to them show through here.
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
        this.appConfig = appConfig;
        this.ext = ext;
    }

    /**
     * Compares field by field and returns at the first mismatch; a null or non-AppInfo6e argument
     * leaves _r null and yields false.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AppInfo6e _r = null;
        if(rhs instanceof AppInfo6e)
        {
            _r = (AppInfo6e)rhs;
        }

        if(_r != null)
        {
            if(appID != _r.appID)
            {
                return false;
            }
            if(!java.util.Objects.equals(appCode, _r.appCode))
            {
                return false;
            }
            if(!java.util.Objects.equals(appName, _r.appName))
            {
                return false;
            }
            if(!java.util.Objects.equals(appNameEN, _r.appNameEN))
            {
                return false;
            }
            if(!java.util.Objects.equals(appNameTC, _r.appNameTC))
            {
                return false;
            }
            if(!java.util.Objects.equals(appType, _r.appType))
            {
                return false;
            }
            if(!java.util.Objects.equals(subType, _r.subType))
            {
                return false;
            }
            if(!java.util.Objects.equals(appDesc, _r.appDesc))
            {
                return false;
            }
            if(priority != _r.priority)
            {
                return false;
            }
            if(appCategory != _r.appCategory)
            {
                return false;
            }
            if(!java.util.Objects.equals(appUseType, _r.appUseType))
            {
                return false;
            }
            if(!java.util.Objects.equals(enterURL, _r.enterURL))
            {
                return false;
            }
            // Arrays.equals compares the areas element by element, so two distinct arrays with the
            // same contents match, as do two null arrays.
            if(!java.util.Arrays.equals(appAreas, _r.appAreas))
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            if(!java.util.Objects.equals(appConfig, _r.appConfig))
            {
                return false;
            }
            // Maps with the same key-value pairs are equal regardless of their iteration order.
            if(!java.util.Objects.equals(ext, _r.ext))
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
        // Starts from a fixed seed and mixes in the type id string, then every field in the order
        // equals checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppInfo6e");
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
        __h = IceInternal.HashUtil.hashAdd(__h, appConfig);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Object.clone copies field for field, so the copy shares the same appAreas array and ext map
     * as the original, and changing their contents affects both.
     */
    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    /**
     * Writes the fields in declaration order, and __read must consume them in exactly this order.
     * Reordering either method would misalign every field after the change.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(appID);
        __os.writeString(appCode);
        __os.writeString(appName);
        __os.writeString(appNameEN);
        __os.writeString(appNameTC);
        appType.__write(__os);
        __os.writeString(subType);
        __os.writeString(appDesc);
        __os.writeInt(priority);
        __os.writeInt(appCategory);
        appUseType.__write(__os);
        __os.writeString(enterURL);
        AppAreaListHelper.write(__os, appAreas);
        __os.writeLong(lastUpdate);
        __os.writeString(appConfig);
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Mirrors __write step for step and overwrites every field of this instance with values from
     * the stream.
     */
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
        appAreas = AppAreaListHelper.read(__is);
        lastUpdate = __is.readLong();
        appConfig = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Fixed version for Java serialization; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    public static final long serialVersionUID = -1117698498L;
}
