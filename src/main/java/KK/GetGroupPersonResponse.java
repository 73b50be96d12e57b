/*
 * Defines a result struct carrying no data: instances are interchangeable for equals and hashCode,
 * which use only the class and its scoped type name, and __write and __read do no work.
 */
package KK;

/**
 * Carries no members that the client reads or sets.
 */
public class GetGroupPersonResponse implements java.lang.Cloneable, java.io.Serializable
{
    public GetGroupPersonResponse()
    {
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupPersonResponse _r = null;
        if(rhs instanceof GetGroupPersonResponse)
        {
            _r = (GetGroupPersonResponse)rhs;
        }

        if(_r != null)
        {

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupPersonResponse");
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone cannot fail for a Cloneable class, so the returned reference is never
            // null here.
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
    }

    public void __read(IceInternal.BasicStream __is)
    {
    }

    /**
     * Java serialization checks this fixed value when an instance is read back.
     */
    public static final long serialVersionUID = 1798785111L;
}
