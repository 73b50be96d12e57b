/*
 * Carries no fields: nothing goes to or comes from an Ice stream, and every instance equals every
 * other and hashes the same, from the type name only.
 */
package KK;

public class CancelMessageByAdminResponse implements java.lang.Cloneable, java.io.Serializable
{
    public CancelMessageByAdminResponse()
    {
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Null or a different type leaves r null and returns false.
        CancelMessageByAdminResponse r = null;
        if(rhs instanceof CancelMessageByAdminResponse)
        {
            r = (CancelMessageByAdminResponse)rhs;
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
        // No fields follow the name, so the hash is constant for this type.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CancelMessageByAdminResponse");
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
     * Empty on purpose of the field list: no bytes are written, and __read consumes none.
     */
    public void __write(IceInternal.BasicStream __os)
    {
    }

    public void __read(IceInternal.BasicStream __is)
    {
    }

    /**
     * Altering it makes previously serialized instances fail to load.
     */
    public static final long serialVersionUID = 1540829473L;
}
