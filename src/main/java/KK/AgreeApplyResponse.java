/*
 * Holds a result code and an error message as an Ice struct. __write and __read move both fields
 * through a BasicStream in the same order, and equals and hashCode use both fields.
 */
package KK;

public class AgreeApplyResponse implements java.lang.Cloneable, java.io.Serializable
{
    public static final long serialVersionUID = 856967463L;

    public int retCode;

    public String errorMsg;

    /**
     * Leaves retCode at zero and errorMsg null.
     */
    public AgreeApplyResponse()
    {
    }

    public AgreeApplyResponse(int retCode, String errorMsg)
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
        AgreeApplyResponse r = null;
        if(rhs instanceof AgreeApplyResponse)
        {
            r = (AgreeApplyResponse)rhs;
        }

        if(r != null)
        {
            if(retCode != r.retCode)
            {
                return false;
            }
            // Matches when both messages are the same reference, both null included, or when they
            // are equal strings.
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
        // Starts from 5381 and mixes in the type ID, then retCode and errorMsg, the same fields
        // equals compares.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AgreeApplyResponse");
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
            // Shallow copy; the fields are an int and an immutable string, so the two objects
            // share no mutable state.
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
        // The int goes before the string, and __read depends on that order.
        __os.writeInt(retCode);
        __os.writeString(errorMsg);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        errorMsg = __is.readString();
    }
}
