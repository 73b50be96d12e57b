/*
 * Carries a request naming one kan by kanID, with arrays of department ids and person ids, the
 * caller's deviceID, userID and userVoucher bytes, and a string-to-string ext map. An instance is
 * filled either by the field-by-field constructor or by __read from an Ice stream, and sent with
 * __write, which emits the fields in the same fixed order that __read consumes them. equals and
 * hashCode walk the fields in that order too, comparing arrays by content, and clone gives a
 * shallow copy.
 */
package KK;

public class ModifyKanReceiversRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int kanID;

    public int[] departments;

    public int[] persons;

    public java.util.Map<String, String> ext;

    public ModifyKanReceiversRequest()
    {
    }

    /**
     * Stores each argument by reference without copying the arrays or map, so a caller that
     * changes them afterwards also changes this request.
     */
    public ModifyKanReceiversRequest(int deviceID, int userID, byte[] userVoucher, int kanID, int[] departments, int[] persons, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.kanID = kanID;
        this.departments = departments;
        this.persons = persons;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ModifyKanReceiversRequest _r = null;
        if(rhs instanceof ModifyKanReceiversRequest)
        {
            _r = (ModifyKanReceiversRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(userID != _r.userID)
            {
                return false;
            }
            // Arrays.equals compares contents in order, so two distinct voucher arrays holding the
            // same bytes match, two null arrays match, and a null array never matches a non-null
            // one.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(kanID != _r.kanID)
            {
                return false;
            }
            // Order matters here: departments {1,2} and {2,1} have the same ids but are unequal.
            if(!java.util.Arrays.equals(departments, _r.departments))
            {
                return false;
            }
            if(!java.util.Arrays.equals(persons, _r.persons))
            {
                return false;
            }
            // The identity test lets two nulls, or one shared map, pass; otherwise a null on just
            // one side fails, and two maps match when Map.equals finds the same entries.
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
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
        // Starts from 5381 and mixes in the Ice type id string before the fields, so the hash
        // depends on the type name as well as the field values, then adds each field in equals
        // order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ModifyKanReceiversRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, departments);
        __h = IceInternal.HashUtil.hashAdd(__h, persons);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies field references only, so the clone shares the voucher,
            // department and person arrays and the ext map with this instance; the catch cannot
            // run because the class implements Cloneable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // This order must mirror __read exactly; the stream carries no field names, so swapping
        // two writes makes the reader assign values to the wrong fields.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(kanID);
        Ice.IntSeqHelper.write(__os, departments);
        Ice.IntSeqHelper.write(__os, persons);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        kanID = __is.readInt();
        departments = Ice.IntSeqHelper.read(__is);
        persons = Ice.IntSeqHelper.read(__is);
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks this value, and changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    public static final long serialVersionUID = 1972876282L;
}
