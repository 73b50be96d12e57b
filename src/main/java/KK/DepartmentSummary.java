/*
 * Holds one department record as public fields and moves it across an Ice stream: __write emits
 * the fields in declaration order and __read refills them in that same order, so the two must
 * change together. equals and hashCode cover all fourteen fields, with equals treating two nulls
 * as a match, and clone returns a shallow copy.
 */
package KK;

public class DepartmentSummary implements Cloneable, java.io.Serializable
{
    public int departmentID;

    public String departmentName;

    public String departmentNameTC;

    public String eName;

    public int parentID;

    public int sortID;

    /**
     * This default and the two EState defaults below give an instance built with the no-arg
     * constructor non-null enum values, which __write dereferences directly.
     */
    public EVirtualFlag virutualFlag = EVirtualFlag.RealDepartment;

    public int realID; 

    public EState childInherit = EState.Valid;

    public EState state = EState.Valid;

    public String departmentConfig;

    public String layerID;

    public long lastUpdate;

    public int userNum; 

    public DepartmentSummary()
    {
    }

    /**
     * Stores each argument as given, with no checks; a null enum argument replaces the non-null
     * default.
     */
    public DepartmentSummary(int departmentID, String departmentName, String departmentNameTC, String eName, int parentID, int sortID, EVirtualFlag virutualFlag, int realID, EState childInherit, EState state, String departmentConfig, String layerID, long lastUpdate, int userNum)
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
    }

    /**
     * Identity returns true at once, and a null or foreign-typed argument leaves _r null and falls
     * through to false. Otherwise fields are checked in declaration order and the first mismatch
     * returns false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DepartmentSummary _r = null;
        if(rhs instanceof DepartmentSummary)
        {
            _r = (DepartmentSummary)rhs;
        }

        if(_r != null)
        {
            if(departmentID != _r.departmentID)
            {
                return false;
            }
            // The reference test comes first, so two nulls or one shared string match. If exactly
            // one side is null the records differ, and only with both non-null does String.equals
            // decide. Every reference field below follows this pattern.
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

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Starts from the fixed seed 5381 and mixes in the type's scoped name, then the same
        // fourteen fields that equals compares, so records that are equal hash alike.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DepartmentSummary");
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
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies field values into a new instance, so the copy shares the
            // original's string and enum references.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    /**
     * The write order is the wire layout: int, three strings, two ints, flag enum, int, two state
     * enums, two strings, long, int. A peer expecting any other order misreads every value after
     * the first difference.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(departmentID);
        __os.writeString(departmentName);
        __os.writeString(departmentNameTC);
        __os.writeString(eName);
        __os.writeInt(parentID);
        __os.writeInt(sortID);
        // Goes through the enum's own writer rather than the stream, so this field, childInherit
        // and state must be non-null here.
        virutualFlag.__write(__os);
        __os.writeInt(realID);
        childInherit.__write(__os);
        state.__write(__os);
        __os.writeString(departmentConfig);
        __os.writeString(layerID);
        __os.writeLong(lastUpdate);
        __os.writeInt(userNum);
    }

    /**
     * Reads back in exactly the order __write used, overwriting every current field value.
     */
    public void __read(IceInternal.BasicStream __is)
    {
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
    }

    /**
     * Java serialization compares this against the stored form; changing it makes earlier
     * serialized instances fail to load.
     */
    public static final long serialVersionUID = 1276204242L;
}
