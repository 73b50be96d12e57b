/*
 * Carries a result code and an error message string, with field-by-field equality, a hash, a
 * shallow clone and stream encoding that writes the int before the string.
 */
package KK;

/**
 * app审批拒绝.
 **/

public class DenyApplyResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public String errorMsg;

    public DenyApplyResponse()
    {
    }

    public DenyApplyResponse(int retCode, String errorMsg)
    {
        this.retCode = retCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DenyApplyResponse r = null;
        if(rhs instanceof DenyApplyResponse)
        {
            r = (DenyApplyResponse)rhs;
        }

        if(r != null)
        {
            if(this.retCode != r.retCode)
            {
                return false;
            }
            // Checks reference identity first, which also covers both messages being null;
            // otherwise both must be non-null and equal by content.
            if(this.errorMsg != r.errorMsg)
            {
                if(this.errorMsg == null || r.errorMsg == null || !this.errorMsg.equals(r.errorMsg))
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DenyApplyResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, errorMsg);
        return __h;
    }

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
            // cannot happen: this class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeString(errorMsg);
    }

    /**
     * Must read retCode and then errorMsg, as __write writes them, because the stream holds the
     * values only in sequence, with no field names.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        errorMsg = __is.readString();
    }

    /**
     * Fixed Java serialization version; changing it stops earlier serialized instances from
     * deserializing into this class.
     */
    public static final long serialVersionUID = -509475323L;
}
