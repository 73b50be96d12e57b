/*
 * Describes one member's entry in a department, with names, icon, position, state, a default flag
 * and sort order, and converts it to and from an Ice stream. The no-argument constructor presets
 * memberType and state, the two enum fields __write calls into. equals and hashCode cover all
 * twelve fields in declaration order, and __write and __read share one fixed field order.
 */
package KK;

public class DepartmentMember implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Java serialization identifier; changing it stops instances serialized under the old value
     * from loading.
     */
    public static final long serialVersionUID = 289769872L;

    public int departmentID;

    public int memberID;

    public EDeparmentMemberType memberType;

    public String memberName;

    public String memberNameEN;

    public String memberNameTC;

    public String icon;

    public String position;

    public EState state;

    public boolean isDefault;

    public int sortID;

    public long lastUpdate;

    /**
     * Presets memberType to MemberUser and state to Valid so __write can run on a new instance;
     * Strings stay null, isDefault false and the numbers 0.
     */
    public DepartmentMember()
    {
        this.memberType = KK.EDeparmentMemberType.MemberUser;
        this.state = KK.EState.Valid;
    }

    /**
     * Stores arguments as given; memberType and state must be non-null before __write.
     */
    public DepartmentMember(int departmentID, int memberID, KK.EDeparmentMemberType memberType, String memberName, String memberNameEN, String memberNameTC, String icon, String position, KK.EState state, boolean isDefault, int sortID, long lastUpdate)
    {
        this.departmentID = departmentID;
        this.memberID = memberID;
        this.memberType = memberType;
        this.memberName = memberName;
        this.memberNameEN = memberNameEN;
        this.memberNameTC = memberNameTC;
        this.icon = icon;
        this.position = position;
        this.state = state;
        this.isDefault = isDefault;
        this.sortID = sortID;
        this.lastUpdate = lastUpdate;
    }

    /**
     * True only for another DepartmentMember with all twelve fields equal; reference fields match
     * when both are null or this side's equals accepts the other, and isDefault is compared like
     * the numbers. Two members differing only in sortID, 1 against 2, are unequal even with
     * identical names.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DepartmentMember _r = null;
        if(rhs instanceof DepartmentMember)
        {
            _r = (DepartmentMember)rhs;
        }

        if(_r != null)
        {
            if(this.departmentID != _r.departmentID)
            {
                return false;
            }
            if(this.memberID != _r.memberID)
            {
                return false;
            }
            if(this.memberType != _r.memberType && (this.memberType == null || !this.memberType.equals(_r.memberType)))
            {
                return false;
            }
            if(this.memberName != _r.memberName && (this.memberName == null || !this.memberName.equals(_r.memberName)))
            {
                return false;
            }
            if(this.memberNameEN != _r.memberNameEN && (this.memberNameEN == null || !this.memberNameEN.equals(_r.memberNameEN)))
            {
                return false;
            }
            if(this.memberNameTC != _r.memberNameTC && (this.memberNameTC == null || !this.memberNameTC.equals(_r.memberNameTC)))
            {
                return false;
            }
            if(this.icon != _r.icon && (this.icon == null || !this.icon.equals(_r.icon)))
            {
                return false;
            }
            if(this.position != _r.position && (this.position == null || !this.position.equals(_r.position)))
            {
                return false;
            }
            if(this.state != _r.state && (this.state == null || !this.state.equals(_r.state)))
            {
                return false;
            }
            if(this.isDefault != _r.isDefault)
            {
                return false;
            }
            if(this.sortID != _r.sortID)
            {
                return false;
            }
            if(this.lastUpdate != _r.lastUpdate)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Hash seeded with 5381 over the type identifier and the twelve fields in equals order; change
     * both methods together.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DepartmentMember");
        __h = IceInternal.HashUtil.hashAdd(__h, this.departmentID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberType);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberName);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, this.icon);
        __h = IceInternal.HashUtil.hashAdd(__h, this.position);
        __h = IceInternal.HashUtil.hashAdd(__h, this.state);
        __h = IceInternal.HashUtil.hashAdd(__h, this.isDefault);
        __h = IceInternal.HashUtil.hashAdd(__h, this.sortID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.lastUpdate);
        return __h;
    }

    /**
     * Shallow copy via Object.clone; every field is a primitive, a String or an enum constant, so
     * the copy shares nothing mutable with its source.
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
     * Wire order is the two ints, memberType, five Strings, state, isDefault, sortID, lastUpdate;
     * __read mirrors it, and DepartmentMember6 inserts positionEn and appends ext, so the two
     * layouts are not interchangeable.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(this.departmentID);
        __os.writeInt(this.memberID);
        this.memberType.__write(__os);
        __os.writeString(this.memberName);
        __os.writeString(this.memberNameEN);
        __os.writeString(this.memberNameTC);
        __os.writeString(this.icon);
        __os.writeString(this.position);
        this.state.__write(__os);
        __os.writeBool(this.isDefault);
        __os.writeInt(this.sortID);
        __os.writeLong(this.lastUpdate);
    }

    /**
     * Replaces every field from the stream in the order __write uses.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.departmentID = __is.readInt();
        this.memberID = __is.readInt();
        this.memberType = KK.EDeparmentMemberType.__read(__is);
        this.memberName = __is.readString();
        this.memberNameEN = __is.readString();
        this.memberNameTC = __is.readString();
        this.icon = __is.readString();
        this.position = __is.readString();
        this.state = KK.EState.__read(__is);
        this.isDefault = __is.readBool();
        this.sortID = __is.readInt();
        this.lastUpdate = __is.readLong();
    }
}
