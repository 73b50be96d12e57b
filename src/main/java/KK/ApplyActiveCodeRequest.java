/*
 * Carries a request of three fields, macAddr, corpID and staffNo, that is written to and read from
 * an Ice stream in that order. equals and hashCode cover the same three fields, and clone gives a
 * shallow copy.
 */
package KK;

public class ApplyActiveCodeRequest implements Cloneable, java.io.Serializable
{
    public String macAddr;

    public int corpID;

    public String staffNo;

    public ApplyActiveCodeRequest()
    {
    }

    /**
     * Keeps both strings as given, including null, and does no validation.
     */
    public ApplyActiveCodeRequest(String macAddr, int corpID, String staffNo)
    {
        this.macAddr = macAddr;
        this.corpID = corpID;
        this.staffNo = staffNo;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ApplyActiveCodeRequest _r = null;
        if(rhs instanceof ApplyActiveCodeRequest)
        {
            _r = (ApplyActiveCodeRequest)rhs;
        }

        if(_r != null)
        {
            // Strings match when they are the same reference, including both null, or are equal by
            // content.
            if(macAddr != _r.macAddr && (macAddr == null || _r.macAddr == null || !macAddr.equals(_r.macAddr)))
            {
                return false;
            }
            if(corpID != _r.corpID)
            {
                return false;
            }
            if(staffNo != _r.staffNo && (staffNo == null || _r.staffNo == null || !staffNo.equals(_r.staffNo)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // Mixing the type name in before the fields separates this hash from other types that hold
        // the same values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ApplyActiveCodeRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, macAddr);
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, staffNo);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Cannot throw here because the class is Cloneable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Field order here is the wire layout and must stay identical to __read.
        __os.writeString(macAddr);
        __os.writeInt(corpID);
        __os.writeString(staffNo);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        macAddr = __is.readString();
        corpID = __is.readInt();
        staffNo = __is.readString();
    }

    /**
     * Changing this breaks Java deserialization of instances that were serialized earlier.
     */
    public static final long serialVersionUID = -697533040L;
}
