/*
 * Carries one group's id, names, creator details, state, type, text fields, member limit, session
 * id and timestamp, and gives it value equality and a binary encoding through an
 * IceInternal.BasicStream. The no-arg constructor gives the two enum fields defaults, which
 * __write needs because it calls a method on each of them. equals and hashCode cover the same
 * sixteen fields, so equal instances hash alike. __write and __read process those fields in one
 * fixed order that defines the wire layout, and clone makes a shallow copy.
 */
package KK;

public class GroupInfo implements Cloneable, java.io.Serializable
{
    public int groupID;

    public String groupName;

    public String groupNameEN;

    public String groupNameTC;

    public int creater;

    public String createName;

    public String createNameEN;

    public String createNameTC;

    public EState groupState;

    public EGroupType groupType;

    public String bulletin;

    public String desc;

    public int userLimit;

    public String grouConfig;

    public int sessionID;

    public long lastUpdate;

    /**
     * Gives groupState and groupType values so that a freshly built instance can be written
     * without first assigning them. The int and long fields start at zero and the strings at null.
     */
    public GroupInfo()
    {
        this.groupState = EState.Valid;
        this.groupType = EGroupType.UserGroup;
    }

    /**
     * Takes every field positionally, in declaration order. A null groupState or groupType is
     * accepted here, but a later __write then throws NullPointerException when it calls __write on
     * that field.
     */
    public GroupInfo(int groupID, String groupName, String groupNameEN, String groupNameTC, int creater, String createName, String createNameEN, String createNameTC, EState groupState, EGroupType groupType, String bulletin, String desc, int userLimit, String grouConfig, int sessionID, long lastUpdate)
    {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupNameEN = groupNameEN;
        this.groupNameTC = groupNameTC;
        this.creater = creater;
        this.createName = createName;
        this.createNameEN = createNameEN;
        this.createNameTC = createNameTC;
        this.groupState = groupState;
        this.groupType = groupType;
        this.bulletin = bulletin;
        this.desc = desc;
        this.userLimit = userLimit;
        this.grouConfig = grouConfig;
        this.sessionID = sessionID;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Returns true only for another GroupInfo with all sixteen fields matching. A null rhs or any
     * other type, GroupInfo6 included, reaches the final false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupInfo _r = null;
        if(rhs instanceof GroupInfo)
        {
            _r = (GroupInfo)rhs;
        }

        if(_r != null)
        {
            // Primitive fields such as groupID fail at once on any difference. Reference fields
            // below pass when both sides are the same reference or both null, fail when only one
            // side is null, and otherwise defer to equals.
            if(this.groupID != _r.groupID)
            {
                return false;
            }
            if(this.groupName != _r.groupName)
            {
                if(this.groupName == null || _r.groupName == null || !this.groupName.equals(_r.groupName))
                {
                    return false;
                }
            }
            if(this.groupNameEN != _r.groupNameEN)
            {
                if(this.groupNameEN == null || _r.groupNameEN == null || !this.groupNameEN.equals(_r.groupNameEN))
                {
                    return false;
                }
            }
            if(this.groupNameTC != _r.groupNameTC)
            {
                if(this.groupNameTC == null || _r.groupNameTC == null || !this.groupNameTC.equals(_r.groupNameTC))
                {
                    return false;
                }
            }
            if(this.creater != _r.creater)
            {
                return false;
            }
            if(this.createName != _r.createName)
            {
                if(this.createName == null || _r.createName == null || !this.createName.equals(_r.createName))
                {
                    return false;
                }
            }
            if(this.createNameEN != _r.createNameEN)
            {
                if(this.createNameEN == null || _r.createNameEN == null || !this.createNameEN.equals(_r.createNameEN))
                {
                    return false;
                }
            }
            if(this.createNameTC != _r.createNameTC)
            {
                if(this.createNameTC == null || _r.createNameTC == null || !this.createNameTC.equals(_r.createNameTC))
                {
                    return false;
                }
            }
            // Enum fields use the same null-aware test as the strings, so an instance whose
            // groupState was set to null never equals a default instance holding EState.Valid.
            if(this.groupState != _r.groupState)
            {
                if(this.groupState == null || _r.groupState == null || !this.groupState.equals(_r.groupState))
                {
                    return false;
                }
            }
            if(this.groupType != _r.groupType)
            {
                if(this.groupType == null || _r.groupType == null || !this.groupType.equals(_r.groupType))
                {
                    return false;
                }
            }
            if(this.bulletin != _r.bulletin)
            {
                if(this.bulletin == null || _r.bulletin == null || !this.bulletin.equals(_r.bulletin))
                {
                    return false;
                }
            }
            if(this.desc != _r.desc)
            {
                if(this.desc == null || _r.desc == null || !this.desc.equals(_r.desc))
                {
                    return false;
                }
            }
            if(this.userLimit != _r.userLimit)
            {
                return false;
            }
            if(this.grouConfig != _r.grouConfig)
            {
                if(this.grouConfig == null || _r.grouConfig == null || !this.grouConfig.equals(_r.grouConfig))
                {
                    return false;
                }
            }
            if(this.sessionID != _r.sessionID)
            {
                return false;
            }
            // lastUpdate is compared exactly, so two snapshots that differ only in this timestamp
            // are not equal.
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
        // Seeds with a fixed constant and the type's scoped name, then adds each field in
        // declaration order. These are the same fields equals checks, so objects that compare
        // equal always produce the same value.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GroupInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        __h = IceInternal.HashUtil.hashAdd(__h, groupName);
        __h = IceInternal.HashUtil.hashAdd(__h, groupNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, groupNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, creater);
        __h = IceInternal.HashUtil.hashAdd(__h, createName);
        __h = IceInternal.HashUtil.hashAdd(__h, createNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, createNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, groupState);
        __h = IceInternal.HashUtil.hashAdd(__h, groupType);
        __h = IceInternal.HashUtil.hashAdd(__h, bulletin);
        __h = IceInternal.HashUtil.hashAdd(__h, desc);
        __h = IceInternal.HashUtil.hashAdd(__h, userLimit);
        __h = IceInternal.HashUtil.hashAdd(__h, grouConfig);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies each field value, so the clone starts with the same strings and
            // enum references. Assigning a field on either copy afterwards leaves the other
            // unchanged.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * The write order here is the wire format, and __read must mirror it field for field. For
     * example, swapping groupName and groupNameEN on one side only makes every reader get the two
     * names exchanged.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(this.groupID);
        __os.writeString(this.groupName);
        __os.writeString(this.groupNameEN);
        __os.writeString(this.groupNameTC);
        __os.writeInt(this.creater);
        __os.writeString(this.createName);
        __os.writeString(this.createNameEN);
        __os.writeString(this.createNameTC);
        // Both enum fields encode themselves through their own __write, so both must be non-null
        // when this runs.
        this.groupState.__write(__os);
        this.groupType.__write(__os);
        __os.writeString(this.bulletin);
        __os.writeString(this.desc);
        __os.writeInt(this.userLimit);
        __os.writeString(this.grouConfig);
        __os.writeInt(this.sessionID);
        __os.writeLong(this.lastUpdate);
    }

    /**
     * Replaces every field with values decoded in the order __write emits them. Reading a stream
     * with a different layout misassigns all later fields.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.groupID = __is.readInt();
        this.groupName = __is.readString();
        this.groupNameEN = __is.readString();
        this.groupNameTC = __is.readString();
        this.creater = __is.readInt();
        this.createName = __is.readString();
        this.createNameEN = __is.readString();
        this.createNameTC = __is.readString();
        // The enum values are decoded by the static readers of EState and EGroupType, in the slots
        // that match the two enum writes in __write.
        this.groupState = EState.__read(__is);
        this.groupType = EGroupType.__read(__is);
        this.bulletin = __is.readString();
        this.desc = __is.readString();
        this.userLimit = __is.readInt();
        this.grouConfig = __is.readString();
        this.sessionID = __is.readInt();
        this.lastUpdate = __is.readLong();
    }

    /**
     * Pins the java.io serialization identity of this class; changing it rejects instances that
     * were serialized earlier.
     */
    public static final long serialVersionUID = -2107363597L;
}
