/*
 * Holds a two-field response, an int code and an error string, sent over an Ice stream by __write
 * and __read in that order. equals and hashCode cover both fields, and clone gives a shallow copy.
 */
package KK;

public class ApplyJoinGroupResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public String errorMsg;

    public ApplyJoinGroupResponse()
    {
    }

    /**
     * errorMsg is kept as given and may be null.
     */
    public ApplyJoinGroupResponse(int retCode, String errorMsg)
    {
        this.retCode = retCode;
        this.errorMsg = errorMsg;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ApplyJoinGroupResponse _r = null;
        if(rhs instanceof ApplyJoinGroupResponse)
        {
            _r = (ApplyJoinGroupResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // errorMsg matches when both are null, both are the same reference, or both are equal
            // by content.
            if(errorMsg != _r.errorMsg && (errorMsg == null || _r.errorMsg == null || !errorMsg.equals(_r.errorMsg)))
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
        // The type name goes in before the two fields, so this hash differs from that of other
        // types with the same values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ApplyJoinGroupResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, errorMsg);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Cannot throw, since the class is Cloneable.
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
        // Int first, then string; __read must keep this order.
        __os.writeInt(retCode);
        __os.writeString(errorMsg);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        errorMsg = __is.readString();
    }

    /**
     * Changing this id breaks Java deserialization of earlier instances.
     */
    public static final long serialVersionUID = -990460306L;
}
