/*
 * Represents one named configuration entry with its string value, an EState status and a
 * lastUpdate long, as a comparable, hashable and Ice-marshallable value. Equality requires all
 * four fields to match, and hashCode mixes the same four so equal entries hash alike. __write and
 * __read keep the order configName, configValue, configState, lastUpdate.
 */
package KK;

/**
 * 企业配置信息
 **/
public class CorpConfig implements Cloneable, java.io.Serializable
{
    /**
     * 配置名字
     **/
    public String configName;

    /**
     * 配置数据
     **/
    public String configValue;

    /**
     * 配置状态
     **/
    public EState configState = EState.Valid;

    /**
     * 最近更新时间
     **/
    public long lastUpdate;

    /**
     * configState starts as Valid, so a default instance has an enum ready for __write.
     */
    public CorpConfig()
    {
    }

    public CorpConfig(String configName, String configValue, EState configState, long lastUpdate)
    {
        this.configName = configName;
        this.configValue = configValue;
        this.configState = configState;
        this.lastUpdate = lastUpdate;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CorpConfig _r = null;
        if(rhs instanceof CorpConfig)
        {
            _r = (CorpConfig)rhs;
        }

        if(_r != null)
        {
            // Strings compare by content; two null names match, while a null and an empty name do
            // not.
            if(configName != _r.configName && (configName == null || _r.configName == null || !configName.equals(_r.configName)))
            {
                return false;
            }
            if(configValue != _r.configValue && (configValue == null || _r.configValue == null || !configValue.equals(_r.configValue)))
            {
                return false;
            }
            if(configState != _r.configState && (configState == null || _r.configState == null || !configState.equals(_r.configState)))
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
        // The type id is mixed in after the 5381 seed and before the fields, which follow in
        // declaration order, matching the fields equals checks.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CorpConfig");
        __h = IceInternal.HashUtil.hashAdd(__h, configName);
        __h = IceInternal.HashUtil.hashAdd(__h, configValue);
        __h = IceInternal.HashUtil.hashAdd(__h, configState);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy; each field is copied as a reference or primitive value.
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
        __os.writeString(configName);
        __os.writeString(configValue);
        // configState must be non-null here, because its own __write is called on it.
        configState.__write(__os);
        __os.writeLong(lastUpdate);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        configName = __is.readString();
        configValue = __is.readString();
        configState = EState.__read(__is);
        lastUpdate = __is.readLong();
    }

    /**
     * Changing this value breaks Java deserialization of instances stored with the old value.
     */
    public static final long serialVersionUID = 1535112709L;
}
