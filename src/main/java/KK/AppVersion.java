/*
 * Holds an application version record, made up of an int ID, an EState value and three longs, that
 * travels over an Ice stream through __write and __read in one fixed field order. equals and
 * hashCode cover the same five fields, and clone gives a shallow copy.
 */
package KK;

public class AppVersion implements Cloneable, java.io.Serializable
{
    public int appID;

    public EState appState;

    public long lastUpdate;

    public long logoVersion;

    public long packageVersion;

    public AppVersion()
    {
        // Starting appState at EState.Valid instead of null means a default instance can be
        // written, because __write calls a method on appState.
        this.appState = EState.Valid;
    }

    /**
     * Unlike the no-argument constructor, this keeps appState exactly as passed, so a null here
     * stays null.
     */
    public AppVersion(int appID, EState appState, long lastUpdate, long logoVersion, long packageVersion)
    {
        this.appID = appID;
        this.appState = appState;
        this.lastUpdate = lastUpdate;
        this.logoVersion = logoVersion;
        this.packageVersion = packageVersion;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AppVersion _r = null;
        if(rhs instanceof AppVersion)
        {
            _r = (AppVersion)rhs;
        }

        if(_r != null)
        {
            if(appID != _r.appID)
            {
                return false;
            }
            // The enum is compared by reference first and then with equals, so null matches only
            // null.
            if(appState != _r.appState && (appState == null || _r.appState == null || !appState.equals(_r.appState)))
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            if(logoVersion != _r.logoVersion)
            {
                return false;
            }
            if(packageVersion != _r.packageVersion)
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppVersion");
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, appState);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, logoVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, packageVersion);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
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
        __os.writeInt(appID);
        // appState writes itself here, so it must be non-null at this point; it sits between the
        // int and the three longs in the layout.
        appState.__write(__os);
        __os.writeLong(lastUpdate);
        __os.writeLong(logoVersion);
        __os.writeLong(packageVersion);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        appID = __is.readInt();
        // EState.__read builds the value from the stream and replaces whatever appState held
        // before.
        appState = EState.__read(__is);
        lastUpdate = __is.readLong();
        logoVersion = __is.readLong();
        packageVersion = __is.readLong();
    }

    /**
     * Changing this breaks Java deserialization of instances serialized under the current value.
     */
    public static final long serialVersionUID = 1909882311L;
}
