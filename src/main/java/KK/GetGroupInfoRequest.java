/*
 * Models an empty message: marshalling writes and reads no bytes, any two instances compare equal,
 * and the hash depends only on the type id string, so every instance hashes alike.
 */
package KK;

/**
 * Carries no members that the client reads or sets.
 */
public class GetGroupInfoRequest implements java.lang.Cloneable, java.io.Serializable
{
    public GetGroupInfoRequest()
    {
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupInfoRequest _r = null;
        if(rhs instanceof GetGroupInfoRequest)
        {
            _r = (GetGroupInfoRequest)rhs;
        }

        // With no fields to compare, any non-null instance of this class or a subclass counts as
        // equal.
        if(_r != null)
        {

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        // Seeded with 5381 and mixed only with the type id, so the hash matches for all instances,
        // as equals requires.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupInfoRequest");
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

    public static final long serialVersionUID = -1540945111L;
}
