/*
 * Holds the same fields as SsoToken plus an int tokenStyle placed after the token string, with
 * value equality, hashing, shallow cloning and stream encoding. Because tokenStyle sits third in
 * __write and __read, this stream layout differs from SsoToken's from the third field on.
 */
package KK;

public class SsoTokenNew implements Cloneable, java.io.Serializable
{
    public String domain;
    
    public String token;
    
    public int tokenStyle;
    
    public ETokenType tokenType;
    
    public String redirectUrl;
    
    public int validSeconds;

    public SsoTokenNew()
    {
        // Only tokenType gets a non-null default; tokenStyle starts at 0 and the strings at null.
        tokenType = ETokenType.NormalToken;
    }

    public SsoTokenNew(String domain, String token, int tokenStyle, ETokenType tokenType, String redirectUrl, int validSeconds)
    {
        this.domain = domain;
        this.token = token;
        this.tokenStyle = tokenStyle;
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
        SsoTokenNew _r = null;
        if(rhs instanceof SsoTokenNew)
        {
            _r = (SsoTokenNew)rhs;
        }

        if(_r != null)
        {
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
            // tokenStyle is a plain int compared by value, and it also shifts every later field in
            // the hash and stream order.
            if(tokenStyle != _r.tokenStyle)
            {
                return false;
            }
            // tokenType passes when both sides hold the same constant or both are null.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SsoTokenNew");
        __h = IceInternal.HashUtil.hashAdd(__h, domain);
        __h = IceInternal.HashUtil.hashAdd(__h, token);
        // tokenStyle enters the hash between token and tokenType, matching the field order, so two
        // tokens that differ only in style can hash apart.
        __h = IceInternal.HashUtil.hashAdd(__h, tokenStyle);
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
            // String, int and enum fields are shared or copied as values, so the clone can be
            // changed field by field without touching the original.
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
        // Writing tokenStyle as an int before tokenType is what sets this layout apart from
        // SsoToken, and __read must keep it at the same place.
        __os.writeInt(tokenStyle);
        tokenType.__write(__os);
        __os.writeString(redirectUrl);
        __os.writeInt(validSeconds);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        domain = __is.readString();
        token = __is.readString();
        tokenStyle = __is.readInt();
        tokenType = ETokenType.__read(__is);
        redirectUrl = __is.readString();
        validSeconds = __is.readInt();
    }

    public static final long serialVersionUID = -916430989L;
}
