/*
 * Carries one department's record as public fields and converts it to and from an Ice stream. The
 * no-argument constructor presets the three enum fields, while the full constructor stores every
 * argument as given, including the ext map reference. equals and hashCode walk the same twenty-one
 * fields in declaration order, and clone makes a shallow copy. __write and __read encode and
 * decode the fields in one fixed order that every reader of this record must share.
 */
package KK;

public class DepartmentDetail6 implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Fixed identifier for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    public static final long serialVersionUID = 2012594436L;

    public int departmentID;

    public String departmentName;

    public String departmentNameTC;

    public String eName;

    public int parentID;

    public int sortID;

    /**
     * 虚拟部门标识
     **/
    public EVirtualFlag virutualFlag;

    public int realID;

    public EState childInherit;

    public EState state;

    public String departmentConfig;

    public String layerID;

    public long lastUpdate;

    public String departmentDesc;

    public String address;

    public String portalCode;

    public String fax;

    public String catId;

    public int departmentType;

    public int level;

    /**
     * Open-ended string key/value pairs, compared with Map.equals and encoded through ExtMapHelper
     * as the last item on the wire.
     */
    public java.util.Map<String, String> ext;

    /**
     * Presets virutualFlag, childInherit and state because __write calls a method on each of them,
     * so a freshly built instance can be encoded; ints and the long start at 0, Strings and ext at
     * null.
     */
    public DepartmentDetail6()
    {
        this.virutualFlag = KK.EVirtualFlag.RealDepartment;
        this.childInherit = KK.EState.Valid;
        this.state = KK.EState.Valid;
    }

    /**
     * Stores each argument without copying, so the caller's ext map stays shared with this object;
     * a null virutualFlag, childInherit or state leaves an instance that __write cannot encode.
     */
    public DepartmentDetail6(int departmentID, String departmentName, String departmentNameTC, String eName, int parentID, int sortID, KK.EVirtualFlag virutualFlag, int realID, KK.EState childInherit, KK.EState state, String departmentConfig, String layerID, long lastUpdate, String departmentDesc, String address,
            String portalCode, String fax, String catId, int departmentType, int level, java.util.Map<String, String> ext)
    {
        this.departmentID = departmentID;
        this.departmentName = departmentName;
        this.departmentNameTC = departmentNameTC;
        this.eName = eName;
        this.parentID = parentID;
        this.sortID = sortID;
        this.virutualFlag = virutualFlag;
        this.realID = realID;
        this.childInherit = childInherit;
        this.state = state;
        this.departmentConfig = departmentConfig;
        this.layerID = layerID;
        this.lastUpdate = lastUpdate;
        this.departmentDesc = departmentDesc;
        this.address = address;
        this.portalCode = portalCode;
        this.fax = fax;
        this.catId = catId;
        this.departmentType = departmentType;
        this.level = level;
        this.ext = ext;
    }

    /**
     * True only for another DepartmentDetail6 whose twenty-one fields all match, checked in
     * declaration order and stopping at the first difference. For example, two instances that
     * differ only in fax, "1" against null, return false at the fax check. A null rhs or any other
     * type leaves _r null and falls through to false.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DepartmentDetail6 _r = null;
        if(rhs instanceof DepartmentDetail6)
        {
            _r = (DepartmentDetail6)rhs;
        }

        if(_r != null)
        {
            if(this.departmentID != _r.departmentID)
            {
                return false;
            }
            // Null-safe test: equal when both are null or the same reference; if only this side is
            // null the result is false, otherwise String.equals decides.
            if(this.departmentName != _r.departmentName && (this.departmentName == null || !this.departmentName.equals(_r.departmentName)))
            {
                return false;
            }
            if(this.departmentNameTC != _r.departmentNameTC && (this.departmentNameTC == null || !this.departmentNameTC.equals(_r.departmentNameTC)))
            {
                return false;
            }
            if(this.eName != _r.eName && (this.eName == null || !this.eName.equals(_r.eName)))
            {
                return false;
            }
            if(this.parentID != _r.parentID)
            {
                return false;
            }
            if(this.sortID != _r.sortID)
            {
                return false;
            }
            // Enum fields use the same pattern; enum equals is identity, so when both sides are
            // set this reduces to the != check.
            if(this.virutualFlag != _r.virutualFlag && (this.virutualFlag == null || !this.virutualFlag.equals(_r.virutualFlag)))
            {
                return false;
            }
            if(this.realID != _r.realID)
            {
                return false;
            }
            if(this.childInherit != _r.childInherit && (this.childInherit == null || !this.childInherit.equals(_r.childInherit)))
            {
                return false;
            }
            if(this.state != _r.state && (this.state == null || !this.state.equals(_r.state)))
            {
                return false;
            }
            if(this.departmentConfig != _r.departmentConfig && (this.departmentConfig == null || !this.departmentConfig.equals(_r.departmentConfig)))
            {
                return false;
            }
            if(this.layerID != _r.layerID && (this.layerID == null || !this.layerID.equals(_r.layerID)))
            {
                return false;
            }
            if(this.lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            if(this.departmentDesc != _r.departmentDesc && (this.departmentDesc == null || !this.departmentDesc.equals(_r.departmentDesc)))
            {
                return false;
            }
            if(this.address != _r.address && (this.address == null || !this.address.equals(_r.address)))
            {
                return false;
            }
            if(this.portalCode != _r.portalCode && (this.portalCode == null || !this.portalCode.equals(_r.portalCode)))
            {
                return false;
            }
            if(this.fax != _r.fax && (this.fax == null || !this.fax.equals(_r.fax)))
            {
                return false;
            }
            if(this.catId != _r.catId && (this.catId == null || !this.catId.equals(_r.catId)))
            {
                return false;
            }
            if(this.departmentType != _r.departmentType)
            {
                return false;
            }
            if(this.level != _r.level)
            {
                return false;
            }
            // Map.equals compares entries, so two distinct maps with the same keys and values
            // still match.
            if(this.ext != _r.ext && (this.ext == null || !this.ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Seeds the hash with 5381 and folds in the type identifier, then each of the twenty-one
     * fields equals compares, in the same order; a field added to one method belongs in the other
     * too.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DepartmentDetail6");
        __h = IceInternal.HashUtil.hashAdd(__h, this.departmentID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.departmentName);
        __h = IceInternal.HashUtil.hashAdd(__h, this.departmentNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, this.eName);
        __h = IceInternal.HashUtil.hashAdd(__h, this.parentID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.sortID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.virutualFlag);
        __h = IceInternal.HashUtil.hashAdd(__h, this.realID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.childInherit);
        __h = IceInternal.HashUtil.hashAdd(__h, this.state);
        __h = IceInternal.HashUtil.hashAdd(__h, this.departmentConfig);
        __h = IceInternal.HashUtil.hashAdd(__h, this.layerID);
        __h = IceInternal.HashUtil.hashAdd(__h, this.lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, this.departmentDesc);
        __h = IceInternal.HashUtil.hashAdd(__h, this.address);
        __h = IceInternal.HashUtil.hashAdd(__h, this.portalCode);
        __h = IceInternal.HashUtil.hashAdd(__h, this.fax);
        __h = IceInternal.HashUtil.hashAdd(__h, this.catId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.departmentType);
        __h = IceInternal.HashUtil.hashAdd(__h, this.level);
        __h = IceInternal.HashUtil.hashAdd(__h, this.ext);
        return __h;
    }

    /**
     * Shallow copy from Object.clone: primitives, Strings and enums need nothing more, but ext is
     * the same map object in both copies, so editing its entries through one shows in the other.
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
     * Writes the fields in declaration order: ints and the long directly, Strings via writeString,
     * enums through their own __write and ext through ExtMapHelper. This order is the wire layout,
     * and __read must consume it identically.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(this.departmentID);
        __os.writeString(this.departmentName);
        __os.writeString(this.departmentNameTC);
        __os.writeString(this.eName);
        __os.writeInt(this.parentID);
        __os.writeInt(this.sortID);
        // Calls a method on the enum field, so virutualFlag must be non-null here, as must
        // childInherit and state below.
        this.virutualFlag.__write(__os);
        __os.writeInt(this.realID);
        this.childInherit.__write(__os);
        this.state.__write(__os);
        __os.writeString(this.departmentConfig);
        __os.writeString(this.layerID);
        __os.writeLong(this.lastUpdate);
        __os.writeString(this.departmentDesc);
        __os.writeString(this.address);
        __os.writeString(this.portalCode);
        __os.writeString(this.fax);
        __os.writeString(this.catId);
        __os.writeInt(this.departmentType);
        __os.writeInt(this.level);
        // ext is the final item; a field added to the record needs the same position here and in
        // __read.
        KK.ExtMapHelper.write(__os, this.ext);
    }

    /**
     * Overwrites every field from the stream in exactly the order __write emits them; ext is
     * assigned whatever ExtMapHelper.read returns, replacing any earlier map rather than merging
     * into it.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.departmentID = __is.readInt();
        this.departmentName = __is.readString();
        this.departmentNameTC = __is.readString();
        this.eName = __is.readString();
        this.parentID = __is.readInt();
        this.sortID = __is.readInt();
        // Read between sortID and realID, matching where __write places this enum.
        this.virutualFlag = KK.EVirtualFlag.__read(__is);
        this.realID = __is.readInt();
        this.childInherit = KK.EState.__read(__is);
        this.state = KK.EState.__read(__is);
        this.departmentConfig = __is.readString();
        this.layerID = __is.readString();
        this.lastUpdate = __is.readLong();
        this.departmentDesc = __is.readString();
        this.address = __is.readString();
        this.portalCode = __is.readString();
        this.fax = __is.readString();
        this.catId = __is.readString();
        this.departmentType = __is.readInt();
        this.level = __is.readInt();
        this.ext = KK.ExtMapHelper.read(__is);
    }
}
