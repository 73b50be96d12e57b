/*
 * Holds one contact entry as a contactID, a contactType and contactState enum, a userConfig string
 * and a lastUpdate long, in a value that can be compared, hashed, shallow-copied and marshalled to
 * an Ice stream. __write and __read handle the five fields in one fixed order and must stay in
 * step, because each read consumes whatever the matching write put in that position.
 */
package KK;

/**
 * 联系人
 **/
public class Contact implements Cloneable, java.io.Serializable
{
    /**
     * 联系人ID
     **/
    public int contactID;

    /**
     * 联系人类型
     **/
    public EContactType contactType = EContactType.ContactUser;

    /**
     * 联系人状态
     **/
    public EState contactState = EState.Valid;

    /**
     * 用户配置
     **/
    public String userConfig;

    /**
     * 最近更新时间
     **/
    public long lastUpdate;

    /**
     * Leaves contactType at ContactUser and contactState at Valid, so a default instance can be
     * written without a null enum.
     */
    public Contact()
    {
    }

    public Contact(int contactID, EContactType contactType, EState contactState, String userConfig, long lastUpdate)
    {
        this.contactID = contactID;
        this.contactType = contactType;
        this.contactState = contactState;
        this.userConfig = userConfig;
        this.lastUpdate = lastUpdate;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        Contact _r = null;
        if(rhs instanceof Contact)
        {
            _r = (Contact)rhs;
        }

        if(_r != null)
        {
            if(contactID != _r.contactID)
            {
                return false;
            }
            // Enums are compared by reference first, then by equals, so two nulls match but null
            // against a value does not.
            if(contactType != _r.contactType && (contactType == null || _r.contactType == null || !contactType.equals(_r.contactType)))
            {
                return false;
            }
            if(contactState != _r.contactState && (contactState == null || _r.contactState == null || !contactState.equals(_r.contactState)))
            {
                return false;
            }
            if(userConfig != _r.userConfig && (userConfig == null || _r.userConfig == null || !userConfig.equals(_r.userConfig)))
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::Contact");
        __h = IceInternal.HashUtil.hashAdd(__h, contactID);
        __h = IceInternal.HashUtil.hashAdd(__h, contactType);
        __h = IceInternal.HashUtil.hashAdd(__h, contactState);
        __h = IceInternal.HashUtil.hashAdd(__h, userConfig);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone makes a shallow copy; because the class implements Cloneable the
            // exception is not thrown, so null is not returned.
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
        __os.writeInt(contactID);
        // contactType and contactState must be non-null here, since their own __write methods are
        // invoked on them.
        contactType.__write(__os);
        contactState.__write(__os);
        __os.writeString(userConfig);
        __os.writeLong(lastUpdate);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        contactID = __is.readInt();
        contactType = EContactType.__read(__is);
        contactState = EState.__read(__is);
        userConfig = __is.readString();
        lastUpdate = __is.readLong();
    }

    /**
     * Changing this value stops Java serialization from reading back instances stored with the old
     * value.
     */
    public static final long serialVersionUID = 835986574L;
}
