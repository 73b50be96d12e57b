/*
 * Has no fields, so it writes and reads nothing on an Ice stream; all instances are equal and
 * share a hash made from the type name alone.
 */
package KK;

public class ConsoleCancelMessageResponse implements java.lang.Cloneable, java.io.Serializable
{
    public ConsoleCancelMessageResponse()
    {
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // r stays null for null or for another type, ending in false; subclasses pass instanceof.
        ConsoleCancelMessageResponse r = null;
        if(rhs instanceof ConsoleCancelMessageResponse)
        {
            r = (ConsoleCancelMessageResponse)rhs;
        }

        if(r != null)
        {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        // With no fields after the name, the hash is constant.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ConsoleCancelMessageResponse");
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

    /**
     * No bytes go out, and __read takes none back.
     */
    public void __write(IceInternal.BasicStream __os)
    {
    }

    public void __read(IceInternal.BasicStream __is)
    {
    }

    /**
     * Java deserialization fails for instances saved under another value.
     */
    public static final long serialVersionUID = -1256557558L;
}
