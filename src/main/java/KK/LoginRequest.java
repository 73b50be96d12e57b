/*
 * Holds a login attempt's device ID, user, password, corp ID and an EPresence value, and encodes
 * them on an Ice stream with __write and __read in the same order. The presence is written through
 * its own __write and read back through EPresence.__read, while the other fields use the stream's
 * int and string calls. equals compares the strings and the presence in a null-aware way. clone is
 * shallow, so a copy shares the presence reference.
 */
package KK;

public class LoginRequest implements Cloneable, java.io.Serializable
{
    public LoginRequest()
    {
        // A default-constructed request starts with userPresence set to Offline, so __write, which
        // calls a method on it, has a value to write even if no field is set afterwards.
        this.userPresence = EPresence.Offline;
    }

    public LoginRequest(int deviceID, String user, String password, int corpID, EPresence userPresence)
    {
        this.deviceID = deviceID;
        this.user = user;
        this.password = password;
        this.corpID = corpID;
        this.userPresence = userPresence;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        LoginRequest _r = null;
        if(rhs instanceof LoginRequest)
        {
            _r = (LoginRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(user != _r.user && (user == null || _r.user == null || !user.equals(_r.user)))
            {
                return false;
            }
            if(password != _r.password && (password == null || _r.password == null || !password.equals(_r.password)))
            {
                return false;
            }
            if(corpID != _r.corpID)
            {
                return false;
            }
            // Objects.equals also covers the case where the five-argument constructor was given a
            // null presence.
            if(!java.util.Objects.equals(userPresence, _r.userPresence))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::LoginRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, user);
        __h = IceInternal.HashUtil.hashAdd(__h, password);
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, userPresence);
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
        __os.writeInt(deviceID);
        __os.writeString(user);
        __os.writeString(password);
        __os.writeInt(corpID);
        // The presence is written last and read last, and EPresence decides its own encoding.
        userPresence.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        user = __is.readString();
        password = __is.readString();
        corpID = __is.readInt();
        userPresence = EPresence.__read(__is);
    }

    public int deviceID;

    public String user;

    public String password;

    public int corpID;

    public EPresence userPresence;

    public static final long serialVersionUID = 647323630L;
}
