/*
 * Holds a department record: numeric IDs for itself, its parent, its sort position and a real ID,
 * several name and text fields, three enum fields and a long lastUpdate. It offers field-by-field
 * equality, a hash over every field, a shallow clone and Ice stream encoding. __write and __read
 * walk all seventeen fields in declaration order, each enum through its own __write or static
 * __read. Both methods must stay in lockstep for data written by one side to decode on the other.
 */
package KK;

/**
 * 部门详细信息.
 **/

public class DepartmentDetail implements Cloneable, java.io.Serializable
{
    public int departmentID;

    public String departmentName;

    public String departmentNameTC;

    public String eName;

    public int parentID;

    public int sortID;

    public EVirtualFlag virutualFlag;

    public int realID;

    public EState childInherit;

    public EState state;

    public String departmentConfig;

    public String layerID;

    /**
     * A 64-bit value, so it is encoded with writeLong and read with readLong rather than the int
     * calls used for the other numeric fields.
     */
    public long lastUpdate;

    public String departmentDesc;

    public String address;

    public String portalCode;

    public String fax;

    /**
     * Seeds the three enum fields with RealDepartment, Valid and Valid, so a default-constructed
     * record can be passed to __write, which calls a method on each enum and so needs them
     * non-null. The other fields keep the Java defaults of 0, 0L or null.
     */
    public DepartmentDetail()
    {
        this.virutualFlag = EVirtualFlag.RealDepartment;
        this.childInherit = EState.Valid;
        this.state = EState.Valid;
    }

    /**
     * Stores the arguments as given, with no checks; the three enum arguments must be non-null if
     * the record will be written to a stream, since __write calls a method on each.
     */
    public DepartmentDetail(int departmentID, String departmentName, String departmentNameTC, String eName, int parentID,
                            int sortID, EVirtualFlag virutualFlag, int realID, EState childInherit, EState state,
                            String departmentConfig, String layerID, long lastUpdate, String departmentDesc, String address,
                            String portalCode, String fax)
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
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DepartmentDetail r = null;
        if(rhs instanceof DepartmentDetail)
        {
            r = (DepartmentDetail)rhs;
        }

        if(r != null)
        {
            if(this.departmentID != r.departmentID)
            {
                return false;
            }
            // String fields compare by content, with null equal only to null; for example,
            // departmentName "HR" in two separately built objects still matches.
            if(this.departmentName != r.departmentName)
            {
                if(this.departmentName == null || r.departmentName == null ||
                   !this.departmentName.equals(r.departmentName))
                {
                    return false;
                }
            }
            if(this.departmentNameTC != r.departmentNameTC)
            {
                if(this.departmentNameTC == null || r.departmentNameTC == null ||
                   !this.departmentNameTC.equals(r.departmentNameTC))
                {
                    return false;
                }
            }
            if(this.eName != r.eName)
            {
                if(this.eName == null || r.eName == null || !this.eName.equals(r.eName))
                {
                    return false;
                }
            }
            if(this.parentID != r.parentID)
            {
                return false;
            }
            if(this.sortID != r.sortID)
            {
                return false;
            }
            // Enum fields use the same null-aware pattern as the strings: identical references
            // pass at once, otherwise both must be non-null and equal, so a null state never
            // matches a Valid one.
            if(this.virutualFlag != r.virutualFlag)
            {
                if(this.virutualFlag == null || r.virutualFlag == null || !this.virutualFlag.equals(r.virutualFlag))
                {
                    return false;
                }
            }
            if(this.realID != r.realID)
            {
                return false;
            }
            if(this.childInherit != r.childInherit)
            {
                if(this.childInherit == null || r.childInherit == null || !this.childInherit.equals(r.childInherit))
                {
                    return false;
                }
            }
            if(this.state != r.state)
            {
                if(this.state == null || r.state == null || !this.state.equals(r.state))
                {
                    return false;
                }
            }
            if(this.departmentConfig != r.departmentConfig)
            {
                if(this.departmentConfig == null || r.departmentConfig == null ||
                   !this.departmentConfig.equals(r.departmentConfig))
                {
                    return false;
                }
            }
            if(this.layerID != r.layerID)
            {
                if(this.layerID == null || r.layerID == null || !this.layerID.equals(r.layerID))
                {
                    return false;
                }
            }
            // lastUpdate is part of equality, so two records that differ only in lastUpdate, say
            // 100 against 101, are unequal.
            if(this.lastUpdate != r.lastUpdate)
            {
                return false;
            }
            if(this.departmentDesc != r.departmentDesc)
            {
                if(this.departmentDesc == null || r.departmentDesc == null ||
                   !this.departmentDesc.equals(r.departmentDesc))
                {
                    return false;
                }
            }
            if(this.address != r.address)
            {
                if(this.address == null || r.address == null || !this.address.equals(r.address))
                {
                    return false;
                }
            }
            if(this.portalCode != r.portalCode)
            {
                if(this.portalCode == null || r.portalCode == null || !this.portalCode.equals(r.portalCode))
                {
                    return false;
                }
            }
            if(this.fax != r.fax)
            {
                if(this.fax == null || r.fax == null || !this.fax.equals(r.fax))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Seeds the hash with 5381, folds in the type name, then folds in each of the seventeen
        // fields in declaration order through HashUtil.hashAdd. A field hashed here but left out
        // of equals would let equal records get different hashes and break the equals/hashCode
        // contract.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DepartmentDetail");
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
        __h = IceInternal.HashUtil.hashAdd(__h, departmentDesc);
        __h = IceInternal.HashUtil.hashAdd(__h, address);
        __h = IceInternal.HashUtil.hashAdd(__h, portalCode);
        __h = IceInternal.HashUtil.hashAdd(__h, fax);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: primitives are copied, while String and enum references are shared
            // with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: this class implements Cloneable
        }
        return o;
    }

    /**
     * Writes the values one after another with no field markers, so the stream position alone
     * decides which value __read assigns to which field.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(departmentID);
        // departmentName and departmentNameTC occupy adjacent string slots. Swapping their order
        // in only one of __write or __read silently swaps their values on decode rather than
        // raising an error.
        __os.writeString(departmentName);
        __os.writeString(departmentNameTC);
        __os.writeString(eName);
        __os.writeInt(parentID);
        __os.writeInt(sortID);
        // Enums are written between the ints: virutualFlag sits after sortID and before realID,
        // and childInherit and then state follow realID.
        virutualFlag.__write(__os);
        __os.writeInt(realID);
        childInherit.__write(__os);
        state.__write(__os);
        __os.writeString(departmentConfig);
        __os.writeString(layerID);
        __os.writeLong(lastUpdate);
        __os.writeString(departmentDesc);
        __os.writeString(address);
        __os.writeString(portalCode);
        __os.writeString(fax);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        departmentID = __is.readInt();
        departmentName = __is.readString();
        departmentNameTC = __is.readString();
        eName = __is.readString();
        parentID = __is.readInt();
        sortID = __is.readInt();
        // Enums are decoded through the static EVirtualFlag.__read and EState.__read, matching the
        // instance __write calls. childInherit is read before state, as they were written.
        virutualFlag = EVirtualFlag.__read(__is);
        realID = __is.readInt();
        childInherit = EState.__read(__is);
        state = EState.__read(__is);
        departmentConfig = __is.readString();
        layerID = __is.readString();
        lastUpdate = __is.readLong();
        departmentDesc = __is.readString();
        address = __is.readString();
        portalCode = __is.readString();
        fax = __is.readString();
    }

    /**
     * Fixed Java serialization version; altering it makes earlier serialized records fail to
     * deserialize.
     */
    public static final long serialVersionUID = 727152522L;
}
