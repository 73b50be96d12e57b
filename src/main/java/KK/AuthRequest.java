/*
 * Holds a login request, made up of an int device ID, a user string, a password string and an int
 * corpID. __write and __read move the four fields over an Ice stream in that fixed order. equals
 * and hashCode cover all four fields, and clone gives a shallow copy.
 */
package KK;

public class AuthRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public String user;

    public String password;

    public int corpID;

    public AuthRequest()
    {
    }

    /**
     * Keeps both strings as passed, including null, and does no checks.
     */
    public AuthRequest(int deviceID, String user, String password, int corpID)
    {
        this.deviceID = deviceID;
        this.user = user;
        this.password = password;
        this.corpID = corpID;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AuthRequest _r = null;
        if(rhs instanceof AuthRequest)
        {
            _r = (AuthRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            // The strings match by reference or by content, and null matches only null.
            if(user != _r.user && (user == null || _r.user == null || !user.equals(_r.user)))
            {
                return false;
            }
            // password is compared by content like the other string, so two requests that differ
            // only in password are unequal.
            if(password != _r.password && (password == null || _r.password == null || !password.equals(_r.password)))
            {
                return false;
            }
            if(corpID != _r.corpID)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // The type name is mixed in first, and the fields follow in the same order equals checks
        // them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AuthRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, user);
        __h = IceInternal.HashUtil.hashAdd(__h, password);
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone does not throw here because the class implements Cloneable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // This order is the wire layout; __read must match it field for field.
        __os.writeInt(deviceID);
        __os.writeString(user);
        __os.writeString(password);
        __os.writeInt(corpID);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        user = __is.readString();
        password = __is.readString();
        corpID = __is.readInt();
    }

    /**
     * Changing this stops earlier serialized instances from deserializing.
     */
    public static final long serialVersionUID = -636077398L;
}
