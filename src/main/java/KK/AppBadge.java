/*
 * Bundles a user string, an integer badge count, a version and a message as an Ice struct. __write
 * and __read move the four fields in declaration order. The same four fields drive equals and
 * hashCode. A new field therefore has to be added to all four methods in the same position.
 */
package KK;

public class AppBadge implements java.lang.Cloneable, java.io.Serializable
{
    public static final long serialVersionUID = -14249142L;

    public String user;

    public int badge;

    public String version;

    public String message;

    /**
     * Leaves all three strings null and badge at zero.
     */
    public AppBadge()
    {
    }

    public AppBadge(String user, int badge, String version, String message)
    {
        this.user = user;
        this.badge = badge;
        this.version = version;
        this.message = message;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AppBadge r = null;
        if(rhs instanceof AppBadge)
        {
            r = (AppBadge)rhs;
        }

        if(r != null)
        {
            // Each string check is null-safe: the same reference, both null included, passes;
            // otherwise equals on this object's value decides.
            if(user != r.user && (user == null || !user.equals(r.user)))
            {
                return false;
            }
            if(badge != r.badge)
            {
                return false;
            }
            if(version != r.version && (version == null || !version.equals(r.version)))
            {
                return false;
            }
            if(message != r.message && (message == null || !message.equals(r.message)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        // The type ID goes in first, followed by the fields in the order equals checks them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppBadge");
        __h = IceInternal.HashUtil.hashAdd(__h, user);
        __h = IceInternal.HashUtil.hashAdd(__h, badge);
        __h = IceInternal.HashUtil.hashAdd(__h, version);
        __h = IceInternal.HashUtil.hashAdd(__h, message);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy; the fields are an int and immutable strings, so the clone shares no
            // mutable state with the original.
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
        // The strings and the int alternate exactly as __read expects.
        __os.writeString(user);
        __os.writeInt(badge);
        __os.writeString(version);
        __os.writeString(message);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        user = __is.readString();
        badge = __is.readInt();
        version = __is.readString();
        message = __is.readString();
    }
}
