/*
 * A response struct with no members: a reply of this type carries no payload, streams zero bytes,
 * and every instance compares equal to every other.
 */
package KK;

/**
 * Carries no members that the client reads or sets.
 */
public class GetUserGroupResponse implements java.lang.Cloneable, java.io.Serializable
{
    public GetUserGroupResponse()
    {
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetUserGroupResponse _r = null;
        if(rhs instanceof GetUserGroupResponse)
        {
            _r = (GetUserGroupResponse)rhs;
        }

        // Any non-null instance of this type or a subclass is equal, since there are no fields;
        // null and other classes give false.
        if(_r != null)
        {

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        // Only the type id feeds the hash, giving one shared hash value for all instances.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetUserGroupResponse");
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

    public static final long serialVersionUID = 318698445L;
}
