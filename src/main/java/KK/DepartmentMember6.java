/*
 * Holds the same member entry as DepartmentMember plus positionEn and an ext string map, and
 * converts it to and from an Ice stream. The no-argument constructor presets memberType and state.
 * equals and hashCode cover all fourteen fields, and clone is shallow, so ext is shared. __write
 * and __read agree on one field order, where positionEn follows position and ext comes last.
 */
package KK;

public class DepartmentMember6 implements java.lang.Cloneable, java.io.Serializable
{
    public static final long serialVersionUID = 202826749L;

    public int departmentID;

    public int memberID;

    public EDeparmentMemberType memberType;

    public String memberName;

    public String memberNameEN;

    public String memberNameTC;

    public String icon;

    public String position;

    public String positionEn;

    public EState state;

    public boolean isDefault;

    public int sortID;

    public long lastUpdate;

    /**
     * Free-form string pairs, encoded last through ExtMapHelper and compared with Map.equals.
     */
    public java.util.Map<String, String> ext;

    /**
     * Presets the two enum fields __write calls into; ext starts null, as do the Strings.
     */
    public DepartmentMember6()
    {
        this.memberType = KK.EDeparmentMemberType.MemberUser;
        this.state = KK.EState.Valid;
    }

    /**
     * Keeps the caller's ext map by reference, so later changes to that map show in this object's
     * equals, hashCode and encoding.
     */
    public DepartmentMember6(int departmentID, int memberID, KK.EDeparmentMemberType memberType, String memberName, String memberNameEN, String memberNameTC, String icon, String position, String positionEn, KK.EState state, boolean isDefault, int sortID, long lastUpdate, java.util.Map<String, String> ext)
    {
        this.departmentID = departmentID;
        this.memberID = memberID;
        this.memberType = memberType;
        this.memberName = memberName;
        this.memberNameEN = memberNameEN;
        this.memberNameTC = memberNameTC;
        this.icon = icon;
        this.position = position;
        this.positionEn = positionEn;
        this.state = state;
        this.isDefault = isDefault;
        this.sortID = sortID;
        this.lastUpdate = lastUpdate;
        this.ext = ext;
    }

    /**
     * Matches another DepartmentMember6 field by field, stopping at the first mismatch; a
     * DepartmentMember with identical shared fields is still unequal because the instanceof test
     * fails.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DepartmentMember6 _r = null;
        if(rhs instanceof DepartmentMember6)
        {
            _r = (DepartmentMember6)rhs;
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
            // positionEn sits between position and state here, in hashCode and on the wire.
            if(this.positionEn != _r.positionEn && (this.positionEn == null || !this.positionEn.equals(_r.positionEn)))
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
            // Distinct maps with the same entries compare equal; a null map equals only another
            // null.
            if(this.ext != _r.ext && (this.ext == null || !this.ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Seeded with 5381, then folds in the type identifier and the fourteen fields in equals order
     * through HashUtil.hashAdd.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DepartmentMember6");
        __h = IceInternal.HashUtil.hashAdd(__h, this.departmentID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberType);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberName);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, this.memberNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, this.icon);
        __h = IceInternal.HashUtil.hashAdd(__h, this.position);
        __h = IceInternal.HashUtil.hashAdd(__h, this.positionEn);
        __h = IceInternal.HashUtil.hashAdd(__h, this.state);
        __h = IceInternal.HashUtil.hashAdd(__h, this.isDefault);
        __h = IceInternal.HashUtil.hashAdd(__h, this.sortID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, this.ext);
        return __h;
    }

    /**
     * Shallow copy: Strings and enums are immutable, but ext is the same map object in both
     * copies, so a clone needs its own map before its entries can change independently.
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
     * Writes in declaration order; memberType and state are called into, so they must be non-null,
     * and ext follows lastUpdate as the final item.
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
        __os.writeString(this.positionEn);
        this.state.__write(__os);
        __os.writeBool(this.isDefault);
        __os.writeInt(this.sortID);
        __os.writeLong(this.lastUpdate);
        KK.ExtMapHelper.write(__os, this.ext);
    }

    /**
     * Reads the fourteen fields in the order __write emits them and assigns ext the map
     * ExtMapHelper.read returns, replacing any map set earlier.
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
        this.positionEn = __is.readString();
        this.state = KK.EState.__read(__is);
        this.isDefault = __is.readBool();
        this.sortID = __is.readInt();
        this.lastUpdate = __is.readLong();
        this.ext = KK.ExtMapHelper.read(__is);
    }
}
