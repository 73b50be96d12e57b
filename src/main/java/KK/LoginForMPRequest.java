/*
 * Carries a user string and a password string and moves them on an Ice stream, user before
 * password in both __write and __read. It has the same fields and wire layout as
 * LoginForDownloadRegRequest, but a different type ID in hashCode and its own instanceof check in
 * equals. An instance therefore never equals a LoginForDownloadRegRequest, even with matching
 * strings.
 */
package KK;

public class LoginForMPRequest implements Cloneable, java.io.Serializable
{
    public LoginForMPRequest()
    {
    }

    public LoginForMPRequest(String user, String password)
    {
        this.user = user;
        this.password = password;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        LoginForMPRequest _r = null;
        if(rhs instanceof LoginForMPRequest)
        {
            _r = (LoginForMPRequest)rhs;
        }

        if(_r != null)
        {
            if(user != _r.user && (user == null || _r.user == null || !user.equals(_r.user)))
            {
                return false;
            }
            if(password != _r.password && (password == null || _r.password == null || !password.equals(_r.password)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        // The type ID is mixed in first, so this hash depends on the class as well as on user and
        // password.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::LoginForMPRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, user);
        __h = IceInternal.HashUtil.hashAdd(__h, password);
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
            // cannot happen: this class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(user);
        __os.writeString(password);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        user = __is.readString();
        password = __is.readString();
    }

    public String user;

    public String password;

    public static final long serialVersionUID = -840743887L;
}
