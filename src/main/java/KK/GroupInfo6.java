/*
 * Repeats GroupInfo's sixteen group fields in the same order and appends a sub-type code, a nested
 * GroupBizInfo and a string map. It is not a subclass; the shared layout exists only because the
 * field order matches. equals, hashCode, clone, __write and __read follow the same patterns as
 * GroupInfo. For the nested record they call GroupBizInfo's own equals and stream methods, and
 * ExtMapHelper handles groupExt.
 */
package KK;

public class GroupInfo6 implements Cloneable, java.io.Serializable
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

    public int groupSubType;

    public GroupBizInfo bizInfo;

    public java.util.Map<String, String> groupExt;

    /**
     * Defaults the two enum fields but leaves bizInfo and groupExt null, so bizInfo must be
     * assigned before __write, which calls a method on it.
     */
    public GroupInfo6()
    {
        this.groupState = EState.Valid;
        this.groupType = EGroupType.UserGroup;
    }

    /**
     * Stores every argument as given, including the bizInfo object and the groupExt map, so they
     * stay shared with the caller.
     */
    public GroupInfo6(int groupID, String groupName, String groupNameEN, String groupNameTC, int creater, String createName, String createNameEN, String createNameTC, EState groupState, EGroupType groupType, String bulletin, String desc, int userLimit, String grouConfig, int sessionID, long lastUpdate, int groupSubType, GroupBizInfo bizInfo, java.util.Map<String, String> groupExt)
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
        this.groupSubType = groupSubType;
        this.bizInfo = bizInfo;
        this.groupExt = groupExt;
    }

    /**
     * Equal only to another GroupInfo6 with all nineteen fields matching. A GroupInfo holding the
     * same first sixteen values still compares unequal, because the instanceof check fails.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupInfo6 _r = null;
        if(rhs instanceof GroupInfo6)
        {
            _r = (GroupInfo6)rhs;
        }

        if(_r != null)
        {
            // Primitive fields fail on any difference. Reference fields pass when both sides are
            // the same reference or both null, and otherwise need both sides non-null and equal.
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
            if(this.lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            if(this.groupSubType != _r.groupSubType)
            {
                return false;
            }
            // bizInfo is compared through GroupBizInfo.equals, so all of the nested record's
            // fields, its two maps included, take part. Two distinct GroupBizInfo objects with the
            // same contents therefore count as a match.
            if(this.bizInfo != _r.bizInfo)
            {
                if(this.bizInfo == null || _r.bizInfo == null || !this.bizInfo.equals(_r.bizInfo))
                {
                    return false;
                }
            }
            // groupExt uses Map.equals, so maps holding the same entries match whatever their
            // implementation class.
            if(this.groupExt != _r.groupExt)
            {
                if(this.groupExt == null || _r.groupExt == null || !this.groupExt.equals(_r.groupExt))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // The seed and this type's scoped name come before the fields, so the hash differs by type
        // as well as by value. It then adds all nineteen fields in the order equals checks them,
        // which keeps equal objects at the same hash.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GroupInfo6");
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
        __h = IceInternal.HashUtil.hashAdd(__h, groupSubType);
        __h = IceInternal.HashUtil.hashAdd(__h, bizInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, groupExt);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the clone shares the same GroupBizInfo and groupExt objects.
            // Changing a field inside bizInfo through the clone therefore also changes what the
            // original sees.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * The first sixteen writes match GroupInfo.__write call for call, and the three new fields
     * follow lastUpdate. A stream written here therefore starts with the same sequence of values
     * GroupInfo would write for those fields.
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
        this.groupState.__write(__os);
        this.groupType.__write(__os);
        __os.writeString(this.bulletin);
        __os.writeString(this.desc);
        __os.writeInt(this.userLimit);
        __os.writeString(this.grouConfig);
        __os.writeInt(this.sessionID);
        __os.writeLong(this.lastUpdate);
        // The appended fields come after lastUpdate. __read must take them in this same position:
        // groupSubType, then the nested record, then the map.
        __os.writeInt(this.groupSubType);
        // The nested record writes itself, so a null bizInfo throws NullPointerException here.
        // That includes a GroupInfo6 built with the no-arg constructor and never given one.
        this.bizInfo.__write(__os);
        ExtMapHelper.write(__os, this.groupExt);
    }

    /**
     * Decodes all nineteen fields in the order __write emits them, overwriting whatever this
     * object held before.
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
        this.groupState = EState.__read(__is);
        this.groupType = EGroupType.__read(__is);
        this.bulletin = __is.readString();
        this.desc = __is.readString();
        this.userLimit = __is.readInt();
        this.grouConfig = __is.readString();
        this.sessionID = __is.readInt();
        this.lastUpdate = __is.readLong();
        this.groupSubType = __is.readInt();
        // A new GroupBizInfo is created and filled in place. Any previous bizInfo object is
        // therefore dropped rather than reused, and references to it held elsewhere keep their old
        // contents.
        this.bizInfo = new GroupBizInfo();
        this.bizInfo.__read(__is);
        this.groupExt = ExtMapHelper.read(__is);
    }

    /**
     * Pins the java.io serialization identity of this class; changing it prevents reading
     * instances that were serialized earlier.
     */
    public static final long serialVersionUID = -564172472L;
}
