/*
 * Carries the fourteen department fields of DepartmentSummary plus catId, address, departmentType,
 * level and a string-to-string ext map, and moves them across an Ice stream. __write and __read
 * walk all nineteen fields in one fixed order, so a change to either must be mirrored in the other
 * and in every peer. equals and hashCode cover every field, and clone is shallow, so a clone
 * shares its ext map with the original.
 */
package KK;

public class DepartmentSummary6 implements Cloneable, java.io.Serializable
{
    public int departmentID;

    public String departmentName;

    public String departmentNameTC;

    public String eName;

    public int parentID;

    public int sortID;

    /**
     * As in DepartmentSummary, this default and the two EState defaults keep a no-arg instance's
     * enums non-null for __write.
     */
    public EVirtualFlag virutualFlag = EVirtualFlag.RealDepartment;

    public int realID; 

    public EState childInherit = EState.Valid;

    public EState state = EState.Valid;

    public String departmentConfig;

    public String layerID;

    public long lastUpdate;

    public int userNum; 

    public String catId;

    public String address;

    public int departmentType; 

    public int level; 

    /**
     * May be null. equals treats a null map as equal only to another null map; otherwise
     * Map.equals compares entries, so maps with the same pairs match whatever their iteration
     * order.
     */
    public java.util.Map<java.lang.String, java.lang.String> ext;

    public DepartmentSummary6()
    {
    }

    /**
     * Assigns the ext map reference itself, not a copy, so later changes the caller makes to that
     * map show through this object.
     */
    public DepartmentSummary6(int departmentID, String departmentName, String departmentNameTC, String eName, int parentID, int sortID, EVirtualFlag virutualFlag, int realID, EState childInherit, EState state, String departmentConfig, String layerID, long lastUpdate, int userNum, String catId, String address, int departmentType, int level, java.util.Map<java.lang.String, java.lang.String> ext)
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
        this.userNum = userNum;
        this.catId = catId;
        this.address = address;
        this.departmentType = departmentType;
        this.level = level;
        this.ext = ext;
    }

    /**
     * Returns true for the same object and false for null or any other type, including a
     * DepartmentSummary holding the same first fourteen values, since instanceof fails across the
     * two classes.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DepartmentSummary6 _r = null;
        if(rhs instanceof DepartmentSummary6)
        {
            _r = (DepartmentSummary6)rhs;
        }

        if(_r != null)
        {
            // Fields are checked in declaration order and the first mismatch returns false;
            // reaching the end means all nineteen matched.
            if(departmentID != _r.departmentID)
            {
                return false;
            }
            if(departmentName != _r.departmentName && (departmentName == null || _r.departmentName == null || !departmentName.equals(_r.departmentName)))
            {
                return false;
            }
            if(departmentNameTC != _r.departmentNameTC && (departmentNameTC == null || _r.departmentNameTC == null || !departmentNameTC.equals(_r.departmentNameTC)))
            {
                return false;
            }
            if(eName != _r.eName && (eName == null || _r.eName == null || !eName.equals(_r.eName)))
            {
                return false;
            }
            if(parentID != _r.parentID)
            {
                return false;
            }
            if(sortID != _r.sortID)
            {
                return false;
            }
            if(virutualFlag != _r.virutualFlag && (virutualFlag == null || _r.virutualFlag == null || !virutualFlag.equals(_r.virutualFlag)))
            {
                return false;
            }
            if(realID != _r.realID)
            {
                return false;
            }
            if(childInherit != _r.childInherit && (childInherit == null || _r.childInherit == null || !childInherit.equals(_r.childInherit)))
            {
                return false;
            }
            if(state != _r.state && (state == null || _r.state == null || !state.equals(_r.state)))
            {
                return false;
            }
            if(departmentConfig != _r.departmentConfig && (departmentConfig == null || _r.departmentConfig == null || !departmentConfig.equals(_r.departmentConfig)))
            {
                return false;
            }
            if(layerID != _r.layerID && (layerID == null || _r.layerID == null || !layerID.equals(_r.layerID)))
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            if(userNum != _r.userNum)
            {
                return false;
            }
            // For example, catId null on both sides passes the reference test, null against "A"
            // fails because one side is null, and "A" against a distinct "A" passes via
            // String.equals.
            if(catId != _r.catId && (catId == null || _r.catId == null || !catId.equals(_r.catId)))
            {
                return false;
            }
            if(address != _r.address && (address == null || _r.address == null || !address.equals(_r.address)))
            {
                return false;
            }
            if(departmentType != _r.departmentType)
            {
                return false;
            }
            if(level != _r.level)
            {
                return false;
            }
            // For ext, a map holding {k=v} against another map holding {k=v} passes through
            // Map.equals even though the references differ; an empty map against null fails.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Seeds with 5381 and the scoped name of this type, then mixes the same nineteen fields
        // that equals compares, ext included, so equal records hash alike.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DepartmentSummary6");
        __h = IceInternal.HashUtil.hashAdd(__h, departmentID);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentName);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, eName);
        __h = IceInternal.HashUtil.hashAdd(__h, parentID);
        __h = IceInternal.HashUtil.hashAdd(__h, sortID);
        __h = IceInternal.HashUtil.hashAdd(__h, virutualFlag);
        __h = IceInternal.HashUtil.hashAdd(__h, realID);
        __h = IceInternal.HashUtil.hashAdd(__h, childInherit);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentConfig);
        __h = IceInternal.HashUtil.hashAdd(__h, layerID);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, userNum);
        __h = IceInternal.HashUtil.hashAdd(__h, catId);
        __h = IceInternal.HashUtil.hashAdd(__h, address);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentType);
        __h = IceInternal.HashUtil.hashAdd(__h, level);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy: the clone's ext points at the same map, so a put through
            // either object's ext is seen by both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    /**
     * The first fourteen values go out in the same order and encodings as
     * DepartmentSummary.__write. The five added fields follow them, so a reader must expect this
     * type to consume them.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(departmentID);
        __os.writeString(departmentName);
        __os.writeString(departmentNameTC);
        __os.writeString(eName);
        __os.writeInt(parentID);
        __os.writeInt(sortID);
        virutualFlag.__write(__os);
        __os.writeInt(realID);
        childInherit.__write(__os);
        state.__write(__os);
        __os.writeString(departmentConfig);
        __os.writeString(layerID);
        __os.writeLong(lastUpdate);
        __os.writeInt(userNum);
        __os.writeString(catId);
        __os.writeString(address);
        __os.writeInt(departmentType);
        __os.writeInt(level);
        // ExtMapHelper encodes the map; ExtMapHelper.read at the end of __read must stay in the
        // matching final position.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Mirrors __write field for field, overwriting all nineteen values; ext becomes whatever
        // map ExtMapHelper.read returns.
        departmentID = __is.readInt();
        departmentName = __is.readString();
        departmentNameTC = __is.readString();
        eName = __is.readString();
        parentID = __is.readInt();
        sortID = __is.readInt();
        virutualFlag = EVirtualFlag.__read(__is);
        realID = __is.readInt();
        childInherit = EState.__read(__is);
        state = EState.__read(__is);
        departmentConfig = __is.readString();
        layerID = __is.readString();
        lastUpdate = __is.readLong();
        userNum = __is.readInt();
        catId = __is.readString();
        address = __is.readString();
        departmentType = __is.readInt();
        level = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Differs from DepartmentSummary's value, so Java serialization keeps the two classes' stored
     * forms apart; changing it breaks loading of earlier serialized instances.
     */
    public static final long serialVersionUID = -2116677139L;
}
