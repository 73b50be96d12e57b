/*
 * Contains no fields, so nothing is encoded or decoded on an Ice stream; any two instances are
 * equal, and all share one hash taken from the type name.
 */
package KK;

public class CancelTopSessionRequest implements java.lang.Cloneable, java.io.Serializable
{
    public CancelTopSessionRequest()
    {
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Null or an unrelated type keeps r null and returns false; subclasses still match.
        CancelTopSessionRequest r = null;
        if(rhs instanceof CancelTopSessionRequest)
        {
            r = (CancelTopSessionRequest)rhs;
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
        // The hash is constant, because only the name is mixed in.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CancelTopSessionRequest");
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
     * Writes zero bytes, matching the empty __read below.
     */
    public void __write(IceInternal.BasicStream __os)
    {
    }

    public void __read(IceInternal.BasicStream __is)
    {
    }

    /**
     * Altering it prevents Java from loading instances saved earlier.
     */
    public static final long serialVersionUID = 816390783L;
}
