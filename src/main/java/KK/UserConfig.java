/*
 * Stores one named configuration entry: a name, a value, an EState and a long lastUpdate. It
 * serializes them over an Ice stream as two strings, then the state, then the long, and reads them
 * back in the same order. configState starts as EState.Valid, so an instance built with the
 * no-argument constructor can be written without setting it first.
 */
package KK;

public class UserConfig implements java.lang.Cloneable, java.io.Serializable
{
    
    public String configName;
    
    public String configValue;

    /**
     * This default keeps configState non-null for __write, which calls a method on it.
     */
    public EState configState = EState.Valid;

    public long lastUpdate;

    public UserConfig()
    {
    }
    
    public UserConfig(String configName, String configValue, EState configState, long lastUpdate)
    {
        this.configName = configName;
        this.configValue = configValue;
        this.configState = configState;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserConfig _r = null;
        if(rhs instanceof UserConfig)
        {
            _r = (UserConfig)rhs;
        }
        
        if(_r != null)
        {
            if(configName != _r.configName)
            {
                if(configName == null || _r.configName == null || !configName.equals(_r.configName))
                {
                    return false;
                }
            }
            if(configValue != _r.configValue)
            {
                if(configValue == null || _r.configValue == null || !configValue.equals(_r.configValue))
                {
                    return false;
                }
            }
            // Enum constants are singletons, so unequal references already mean different states
            // or a null side. This branch therefore always returns false.
            if(configState != _r.configState)
            {
                if(configState == null || _r.configState == null || !configState.equals(_r.configState))
                {
                    return false;
                }
            }
            // lastUpdate is an exact long comparison: 1000 and 1001 differ, and no tolerance is
            // applied.
            if(lastUpdate != _r.lastUpdate)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UserConfig");
        __h = IceInternal.HashUtil.hashAdd(__h, configName);
        __h = IceInternal.HashUtil.hashAdd(__h, configValue);
        __h = IceInternal.HashUtil.hashAdd(__h, configState);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }
    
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
            // impossible
        }
        return o;
    }
    
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(configName);
        __os.writeString(configValue);
        // configState must be non-null here. The four-argument constructor accepts null, and a
        // null state would throw NullPointerException at this call.
        configState.__write(__os);
        __os.writeLong(lastUpdate);
    }
    
    public void __read(IceInternal.BasicStream __is)
    {
        configName = __is.readString();
        configValue = __is.readString();
        configState = EState.__read(__is);
        lastUpdate = __is.readLong();
    }
    
    public static final long serialVersionUID = -1165925126L;
}
