/*
 * Carries a result code and an error message as an Ice struct, marshaled by __write and __read in
 * the same field order. The fields match AgreeApplyResponse, but the instanceof check keeps equals
 * from matching across the two classes.
 */
package KK;

public class AgreeBuddyResponse implements java.lang.Cloneable, java.io.Serializable
{
    public static final long serialVersionUID = 1488837533L;

    public int retCode;

    public String errorMsg;

    /**
     * Leaves retCode at zero and errorMsg null.
     */
    public AgreeBuddyResponse()
    {
    }

    public AgreeBuddyResponse(int retCode, String errorMsg)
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
        AgreeBuddyResponse r = null;
        // Anything that is not an AgreeBuddyResponse, null included, leaves r null, so equals
        // returns false.
        if(rhs instanceof AgreeBuddyResponse)
        {
            r = (AgreeBuddyResponse)rhs;
        }

        if(r != null)
        {
            if(retCode != r.retCode)
            {
                return false;
            }
            // Null-safe: the check passes when both messages are the same reference or equal
            // strings.
            if(errorMsg != r.errorMsg && (errorMsg == null || !errorMsg.equals(r.errorMsg)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        // The type ID differs from AgreeApplyResponse, so the same retCode and errorMsg feed a
        // different starting value into the hash.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AgreeBuddyResponse");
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
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // __read expects retCode before errorMsg.
        __os.writeInt(retCode);
        __os.writeString(errorMsg);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        errorMsg = __is.readString();
    }
}
