/*
 * Holds a reply that has no fields: __write and __read put and take nothing, so its encoding is
 * empty. Because there is no state, every instance equals every other, and hashCode and clone
 * follow from that.
 */
package KK;

public class DeviceLocateResponse implements java.lang.Cloneable, java.io.Serializable
{
    public DeviceLocateResponse()
    {
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DeviceLocateResponse r = null;
        if(rhs instanceof DeviceLocateResponse)
        {
            r = (DeviceLocateResponse)rhs;
        }

        // Any non-null DeviceLocateResponse is equal here, since there are no fields to compare.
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
        // The only input is the type id mixed into the 5381 seed, so all instances share one hash,
        // as equals requires.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DeviceLocateResponse");
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // This cannot fail because the class implements Cloneable; on the unreachable catch
            // path o would stay null.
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

    public static final long serialVersionUID = -1222621195L;
}
