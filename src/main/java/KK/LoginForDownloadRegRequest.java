/*
 * Holds a user name and a password as two strings and encodes them on an Ice stream, user first,
 * with __read taking them back in the same order. equals treats each string as matching when both
 * are null, are the same object or are equal by String.equals. clone is shallow, but the strings
 * are immutable, so the copy shares no mutable state.
 */
package KK;

public class LoginForDownloadRegRequest implements Cloneable, java.io.Serializable
{
    public LoginForDownloadRegRequest()
    {
    }

    public LoginForDownloadRegRequest(String user, String password)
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
        LoginForDownloadRegRequest _r = null;
        if(rhs instanceof LoginForDownloadRegRequest)
        {
            _r = (LoginForDownloadRegRequest)rhs;
        }

        if(_r != null)
        {
            // The reference check lets two null users match before the null guards run, so null
            // equals only null here, as with Objects.equals.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::LoginForDownloadRegRequest");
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

    public static final long serialVersionUID = -837680408L;
}
