/*
 * Fieldless reply value. Ice encodes it as an empty payload, and all instances are equal and share
 * one hash.
 */
package KK;

/**
 * Carries no members that the client reads or sets.
 */
public class GetSessionInfo6eResponse implements java.lang.Cloneable, java.io.Serializable
{
    public GetSessionInfo6eResponse()
    {
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // With no state, any GetSessionInfo6eResponse instance matches. Null or a foreign type
        // returns false.
        GetSessionInfo6eResponse _r = null;
        if(rhs instanceof GetSessionInfo6eResponse)
        {
            _r = (GetSessionInfo6eResponse)rhs;
        }

        if(_r != null)
        {

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Only the type id goes into the hash, so the result is the same per class, as equals
        // requires.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionInfo6eResponse");
        return __h;
    }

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
    }

    public void __read(IceInternal.BasicStream __is)
    {
    }

    public static final long serialVersionUID = -1444080553L;
}
