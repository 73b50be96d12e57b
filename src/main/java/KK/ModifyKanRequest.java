/*
 * Describes a change to one kan: kanID plus a new title, attachment, department ids and person
 * ids, along with the caller's deviceID, userID, userVoucher and an ext map. __write and __read
 * move these nine fields through an Ice stream in one fixed order. equals and hashCode walk the
 * fields in that same order, and clone returns a shallow copy that shares the arrays and map.
 */
package KK;

public class ModifyKanRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int kanID;

    public String title;

    public String attachment;

    public int[] departments;

    public int[] persons;

    public java.util.Map<String, String> ext;

    public ModifyKanRequest()
    {
    }

    /**
     * Keeps the caller's array and map references as given; no field is checked, so null title or
     * attachment is accepted here.
     */
    public ModifyKanRequest(int deviceID, int userID, byte[] userVoucher, int kanID, String title, String attachment, int[] departments, int[] persons, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.kanID = kanID;
        this.title = title;
        this.attachment = attachment;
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
        ModifyKanRequest _r = null;
        if(rhs instanceof ModifyKanRequest)
        {
            _r = (ModifyKanRequest)rhs;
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
            // Byte contents, not array identity, decide voucher equality.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(kanID != _r.kanID)
            {
                return false;
            }
            // Strings compare by value; the reference check first lets two nulls or one instance
            // pass without calling equals, while a null on only one side fails.
            if(title != _r.title)
            {
                if(title == null || _r.title == null || !title.equals(_r.title))
                {
                    return false;
                }
            }
            if(attachment != _r.attachment)
            {
                if(attachment == null || _r.attachment == null || !attachment.equals(_r.attachment))
                {
                    return false;
                }
            }
            // Element-by-element and order-sensitive: persons or departments listed in a different
            // order make the requests unequal.
            if(!java.util.Arrays.equals(departments, _r.departments))
            {
                return false;
            }
            if(!java.util.Arrays.equals(persons, _r.persons))
            {
                return false;
            }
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
        // Seeds with 5381 and the Ice type id, then folds in all nine fields in the order equals
        // checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ModifyKanRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, title);
        __h = IceInternal.HashUtil.hashAdd(__h, attachment);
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
            // Only references are copied, so changing an element of departments or persons in the
            // clone also changes it in the original.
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
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(kanID);
        // title and attachment sit between kanID and the two int sequences; __read must take
        // strings at exactly these positions or every later field is misread.
        __os.writeString(title);
        __os.writeString(attachment);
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
        title = __is.readString();
        attachment = __is.readString();
        departments = Ice.IntSeqHelper.read(__is);
        persons = Ice.IntSeqHelper.read(__is);
        // ext is read last, matching its last place in __write.
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Changing this breaks Java deserialization of instances serialized with the previous value.
     */
    public static final long serialVersionUID = 276095305L;
}
