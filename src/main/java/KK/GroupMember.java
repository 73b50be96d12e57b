/*
 * Describes one member of a group with an id, three name strings, an icon string, four enum
 * attributes and a timestamp, and gives it value equality and a binary encoding through an
 * IceInternal.BasicStream. The no-arg constructor sets each enum to a default, so an unfilled
 * instance can still be written. equals and hashCode cover the same ten fields. __write and __read
 * walk those fields in one shared order that forms the wire layout, and clone is shallow.
 */
package KK;

public class GroupMember implements Cloneable, java.io.Serializable
{
    public int memberID;

    public String memberName;

    public String memberNameEN;

    public String memberNameTC;

    public String icon;

    public EUserSex sex;

    public EGroupMemberType memberType;

    public EState state;

    public ERole role;

    public long lastUpdate;

    /**
     * All four enums get values because __write calls __write on each one. memberID and lastUpdate
     * start at zero and the strings at null.
     */
    public GroupMember()
    {
        this.sex = EUserSex.Male;
        this.memberType = EGroupMemberType.GroupUser;
        this.state = EState.Valid;
        this.role = ERole.Member;
    }

    /**
     * Takes all ten fields positionally. Passing null for any enum is accepted here but makes a
     * later __write throw NullPointerException.
     */
    public GroupMember(int memberID, String memberName, String memberNameEN, String memberNameTC, String icon, EUserSex sex, EGroupMemberType memberType, EState state, ERole role, long lastUpdate)
    {
        this.memberID = memberID;
        this.memberName = memberName;
        this.memberNameEN = memberNameEN;
        this.memberNameTC = memberNameTC;
        this.icon = icon;
        this.sex = sex;
        this.memberType = memberType;
        this.state = state;
        this.role = role;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Returns true only for another GroupMember with all ten fields matching. A null rhs or any
     * other type reaches the final false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupMember _r = null;
        if(rhs instanceof GroupMember)
        {
            _r = (GroupMember)rhs;
        }

        if(_r != null)
        {
            // memberID is checked first and fails fast on a mismatch. Each reference field then
            // passes on the same reference or both null, fails when only one side is null, and
            // otherwise defers to equals.
            if(this.memberID != _r.memberID)
            {
                return false;
            }
            if(this.memberName != _r.memberName)
            {
                if(this.memberName == null || _r.memberName == null || !this.memberName.equals(_r.memberName))
                {
                    return false;
                }
            }
            if(this.memberNameEN != _r.memberNameEN)
            {
                if(this.memberNameEN == null || _r.memberNameEN == null || !this.memberNameEN.equals(_r.memberNameEN))
                {
                    return false;
                }
            }
            if(this.memberNameTC != _r.memberNameTC)
            {
                if(this.memberNameTC == null || _r.memberNameTC == null || !this.memberNameTC.equals(_r.memberNameTC))
                {
                    return false;
                }
            }
            if(this.icon != _r.icon)
            {
                if(this.icon == null || _r.icon == null || !this.icon.equals(_r.icon))
                {
                    return false;
                }
            }
            // The four enum fields use the same null-aware test as the strings, so sex,
            // memberType, state and role must all match.
            if(this.sex != _r.sex)
            {
                if(this.sex == null || _r.sex == null || !this.sex.equals(_r.sex))
                {
                    return false;
                }
            }
            if(this.memberType != _r.memberType)
            {
                if(this.memberType == null || _r.memberType == null || !this.memberType.equals(_r.memberType))
                {
                    return false;
                }
            }
            if(this.state != _r.state)
            {
                if(this.state == null || _r.state == null || !this.state.equals(_r.state))
                {
                    return false;
                }
            }
            if(this.role != _r.role)
            {
                if(this.role == null || _r.role == null || !this.role.equals(_r.role))
                {
                    return false;
                }
            }
            // lastUpdate is compared exactly; two records that differ only in this timestamp are
            // unequal.
            if(this.lastUpdate != _r.lastUpdate)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Starts from the fixed seed and the type's scoped name, then adds all ten fields in the
        // order equals compares them, so equal members always share a hash.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GroupMember");
        __h = IceInternal.HashUtil.hashAdd(__h, memberID);
        __h = IceInternal.HashUtil.hashAdd(__h, memberName);
        __h = IceInternal.HashUtil.hashAdd(__h, memberNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, memberNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, icon);
        __h = IceInternal.HashUtil.hashAdd(__h, sex);
        __h = IceInternal.HashUtil.hashAdd(__h, memberType);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, role);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies each field value, so the clone refers to the same strings and
            // enum values. Assigning a field on either copy afterwards does not touch the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order, with the four enums as sex, memberType, state, role.
     * __read must take them back in exactly that order, or every later value is decoded into the
     * wrong field.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(this.memberID);
        __os.writeString(this.memberName);
        __os.writeString(this.memberNameEN);
        __os.writeString(this.memberNameTC);
        __os.writeString(this.icon);
        this.sex.__write(__os);
        this.memberType.__write(__os);
        this.state.__write(__os);
        this.role.__write(__os);
        __os.writeLong(this.lastUpdate);
    }

    /**
     * Overwrites every field from the stream in __write's order. Each enum is decoded by that enum
     * type's static reader.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.memberID = __is.readInt();
        this.memberName = __is.readString();
        this.memberNameEN = __is.readString();
        this.memberNameTC = __is.readString();
        this.icon = __is.readString();
        this.sex = EUserSex.__read(__is);
        this.memberType = EGroupMemberType.__read(__is);
        this.state = EState.__read(__is);
        this.role = ERole.__read(__is);
        this.lastUpdate = __is.readLong();
    }

    /**
     * Pins the java.io serialization identity of this class; changing it makes instances
     * serialized earlier unreadable.
     */
    public static final long serialVersionUID = 892544391L;
}
