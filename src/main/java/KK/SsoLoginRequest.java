/*
 * Carries a device id, a token string, a corp id and an EPresence value, with value equality,
 * hashing, shallow cloning and stream encoding. __write sends deviceID, token, corpID and
 * userPresence in that order, and __read consumes them in the same order.
 */
package KK;

public class SsoLoginRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;
    
    public String token;
    
    public int corpID;
    
    public EPresence userPresence;

    public SsoLoginRequest()
    {
        // Defaults presence to EPresence.Offline so that __write, which calls
        // userPresence.__write, works on a default-built request.
        userPresence = EPresence.Offline;
    }

    /**
     * userPresence must be non-null if the request will be written, since __write calls a method
     * on it.
     */
    public SsoLoginRequest(int deviceID, String token, int corpID, EPresence userPresence)
    {
        this.deviceID = deviceID;
        this.token = token;
        this.corpID = corpID;
        this.userPresence = userPresence;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SsoLoginRequest _r = null;
        if(rhs instanceof SsoLoginRequest)
        {
            _r = (SsoLoginRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            // Tokens compare by String.equals unless they are identical or one side is null, so
            // two separately built "abc" strings are equal.
            if(token != _r.token)
            {
                if(token == null || _r.token == null || !token.equals(_r.token))
                {
                    return false;
                }
            }
            if(corpID != _r.corpID)
            {
                return false;
            }
            if(userPresence != _r.userPresence)
            {
                if(userPresence == null || _r.userPresence == null || !userPresence.equals(_r.userPresence))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SsoLoginRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, token);
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, userPresence);
        return __h;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        // The token goes between the two ints, so __read must take it at the same position.
        __os.writeString(token);
        __os.writeInt(corpID);
        userPresence.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        token = __is.readString();
        corpID = __is.readInt();
        // EPresence.__read returns the enum value decoded from the stream, and that value is
        // assigned to the field.
        userPresence = EPresence.__read(__is);
    }

    public static final long serialVersionUID = 1811732371L;
}
