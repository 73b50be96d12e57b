/*
 * Wraps one integer result code, encodes it as a single int on an Ice stream, and bases equality
 * and hashing on that code alone.
 */
package KK;

public class DelContactResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public DelContactResponse()
    {
    }

    public DelContactResponse(int retCode)
    {
        this.retCode = retCode;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Null or another type leaves r null and returns false; subclasses pass instanceof.
        DelContactResponse r = null;
        if(rhs instanceof DelContactResponse)
        {
            r = (DelContactResponse)rhs;
        }

        if(r != null)
        {
            if(retCode != r.retCode)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DelContactResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // A shallow copy is complete, as retCode is primitive.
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
        // Exactly one int is written, so __read must read one int at the same position.
        __os.writeInt(retCode);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
    }

    /**
     * A different value would make Java reject instances serialized before the change.
     */
    public static final long serialVersionUID = 470226135L;
}
