/*
 * Holds a domain string, a token string, an ETokenType, a redirect string and an int second count,
 * with value equality, hashing, shallow cloning and stream encoding. Four of the five fields are
 * references, and equals compares them with null handling. All five fields are written and read in
 * declaration order.
 */
package KK;

public class SsoToken implements Cloneable, java.io.Serializable
{
    public String domain;
    
    public String token;
    
    public ETokenType tokenType;
    
    public String redirectUrl;
    
    public int validSeconds;

    public SsoToken()
    {
        // tokenType starts at ETokenType.NormalToken instead of null, because __write calls a
        // method on it; the strings stay null.
        tokenType = ETokenType.NormalToken;
    }

    /**
     * Stores the arguments as given; validSeconds may be any int, including zero or a negative
     * value, since nothing here limits it.
     */
    public SsoToken(String domain, String token, ETokenType tokenType, String redirectUrl, int validSeconds)
    {
        this.domain = domain;
        this.token = token;
        this.tokenType = tokenType;
        this.redirectUrl = redirectUrl;
        this.validSeconds = validSeconds;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SsoToken _r = null;
        if(rhs instanceof SsoToken)
        {
            _r = (SsoToken)rhs;
        }

        if(_r != null)
        {
            // Each string field counts as equal when both sides are null or the contents match;
            // domain "a" against null returns false here.
            if(domain != _r.domain)
            {
                if(domain == null || _r.domain == null || !domain.equals(_r.domain))
                {
                    return false;
                }
            }
            if(token != _r.token)
            {
                if(token == null || _r.token == null || !token.equals(_r.token))
                {
                    return false;
                }
            }
            if(tokenType != _r.tokenType)
            {
                if(tokenType == null || _r.tokenType == null || !tokenType.equals(_r.tokenType))
                {
                    return false;
                }
            }
            if(redirectUrl != _r.redirectUrl)
            {
                if(redirectUrl == null || _r.redirectUrl == null || !redirectUrl.equals(_r.redirectUrl))
                {
                    return false;
                }
            }
            // validSeconds is compared last, so a mismatch there is found only after all four
            // reference fields have matched.
            if(validSeconds != _r.validSeconds)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SsoToken");
        __h = IceInternal.HashUtil.hashAdd(__h, domain);
        __h = IceInternal.HashUtil.hashAdd(__h, token);
        __h = IceInternal.HashUtil.hashAdd(__h, tokenType);
        __h = IceInternal.HashUtil.hashAdd(__h, redirectUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, validSeconds);
        return __h;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Strings cannot be changed in place, so sharing them between the clone and the
            // original has no visible effect.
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
        __os.writeString(domain);
        __os.writeString(token);
        // tokenType must be non-null when writing, since its own __write is called.
        tokenType.__write(__os);
        __os.writeString(redirectUrl);
        __os.writeInt(validSeconds);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        domain = __is.readString();
        token = __is.readString();
        tokenType = ETokenType.__read(__is);
        redirectUrl = __is.readString();
        validSeconds = __is.readInt();
    }

    public static final long serialVersionUID = -344333468L;
}
