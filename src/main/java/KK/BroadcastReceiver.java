/*
 * Describes one receiver with an ID, a department ID, a member type and names in three variants,
 * and moves them to and from an Ice stream. equals, hashCode and clone each cover all six fields.
 * clone copies field references, so the copy shares the same EGroupMemberType and String objects
 * with the original.
 */
package KK;

public class BroadcastReceiver implements Cloneable, java.io.Serializable
{
    public int receiverID;

    public int departmentID;

    public EGroupMemberType reciverType;

    public String receiverName;

    public String receiverNameEN;

    public String receiverNameTC;

    public BroadcastReceiver()
    {
    }

    public BroadcastReceiver(int receiverID, int departmentID, EGroupMemberType reciverType, String receiverName, String receiverNameEN, String receiverNameTC)
    {
        this.receiverID = receiverID;
        this.departmentID = departmentID;
        this.reciverType = reciverType;
        this.receiverName = receiverName;
        this.receiverNameEN = receiverNameEN;
        this.receiverNameTC = receiverNameTC;
    }

    /**
     * Compares the two ints first, then the type and the three names; null matches only null, and
     * otherwise the values' own equals decides, so names that differ only by case do not match.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        BroadcastReceiver _r = null;
        if(rhs instanceof BroadcastReceiver)
        {
            _r = (BroadcastReceiver)rhs;
        }

        if(_r != null)
        {
            if(receiverID != _r.receiverID)
            {
                return false;
            }
            if(departmentID != _r.departmentID)
            {
                return false;
            }
            if(reciverType != _r.reciverType)
            {
                if(reciverType == null || _r.reciverType == null || !reciverType.equals(_r.reciverType))
                {
                    return false;
                }
            }
            if(receiverName != _r.receiverName)
            {
                if(receiverName == null || _r.receiverName == null || !receiverName.equals(_r.receiverName))
                {
                    return false;
                }
            }
            if(receiverNameEN != _r.receiverNameEN)
            {
                if(receiverNameEN == null || _r.receiverNameEN == null || !receiverNameEN.equals(_r.receiverNameEN))
                {
                    return false;
                }
            }
            if(receiverNameTC != _r.receiverNameTC)
            {
                if(receiverNameTC == null || _r.receiverNameTC == null || !receiverNameTC.equals(_r.receiverNameTC))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Mixes 5381, the type id string and all six fields in declaration order, the same fields
     * equals checks.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::BroadcastReceiver");
        __h = IceInternal.HashUtil.hashAdd(__h, receiverID);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentID);
        __h = IceInternal.HashUtil.hashAdd(__h, reciverType);
        __h = IceInternal.HashUtil.hashAdd(__h, receiverName);
        __h = IceInternal.HashUtil.hashAdd(__h, receiverNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, receiverNameTC);
        return __h;
    }

    /**
     * The catch is unreachable because the class implements Cloneable, so the result is never
     * null.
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
        }
        return o;
    }

    /**
     * reciverType is written through its own __write, so it must be non-null here, or a
     * NullPointerException stops the write after the two ints; the strings go through writeString.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(receiverID);
        __os.writeInt(departmentID);
        reciverType.__write(__os);
        __os.writeString(receiverName);
        __os.writeString(receiverNameEN);
        __os.writeString(receiverNameTC);
    }

    /**
     * Reads in the exact order __write uses: two ints, the member type, then the three names;
     * reordering either side shifts every later field.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        receiverID = __is.readInt();
        departmentID = __is.readInt();
        reciverType = EGroupMemberType.__read(__is);
        receiverName = __is.readString();
        receiverNameEN = __is.readString();
        receiverNameTC = __is.readString();
    }

    /**
     * Java serialization compares this value, so changing it rejects instances serialized earlier.
     */
    public static final long serialVersionUID = 267237782L;
}
