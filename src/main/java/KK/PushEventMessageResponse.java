/*
 * A reply value with no fields. Any two instances compare equal and hash alike, and its __write
 * and __read leave the stream untouched.
 */
package KK;

/**
 * Carries no members that the client reads or sets.
 */
public class PushEventMessageResponse implements java.lang.Cloneable, java.io.Serializable
{
    public PushEventMessageResponse()
    {
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        PushEventMessageResponse _r = null;
        if(rhs instanceof PushEventMessageResponse)
        {
            _r = (PushEventMessageResponse)rhs;
        }

        if(_r != null)
        {
            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // Seeding the hash with the type id alone gives a constant that agrees with an equals that
        // always matches.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::PushEventMessageResponse");
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // For a class with no fields, Object.clone just returns a fresh instance of the same
            // type.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
    }

    public static final long serialVersionUID = 69938142L;
}
