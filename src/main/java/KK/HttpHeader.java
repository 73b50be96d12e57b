/*
 * Carries one string key and string value as a value object, with null-safe equality, a hash built
 * from both, a shallow clone, and stream I/O of the key followed by the value.
 */
package KK;

public class HttpHeader implements java.lang.Cloneable, java.io.Serializable
{
    public java.lang.String key;

    public java.lang.String value;

    public HttpHeader()
    {
    }

    public HttpHeader(java.lang.String key, java.lang.String value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Equal only to another HttpHeader whose key and value both match; each side may be null, and
     * null matches only null.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        HttpHeader _r = null;
        if(rhs instanceof HttpHeader)
        {
            _r = (HttpHeader)rhs;
        }

        if(_r != null)
        {
            if(this.key != _r.key && (this.key == null || _r.key == null || !this.key.equals(_r.key)))
            {
                return false;
            }
            if(this.value != _r.value && (this.value == null || _r.value == null || !this.value.equals(_r.value)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::HttpHeader");
        __h = IceInternal.HashUtil.hashAdd(__h, key);
        __h = IceInternal.HashUtil.hashAdd(__h, value);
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
            // impossible
        }
        return o;
    }

    /**
     * The key goes first and the value second; __read relies on this order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(key);
        __os.writeString(value);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.key = __is.readString();
        this.value = __is.readString();
    }

    /**
     * Fixed serialization id; changing it breaks reading of previously serialized instances.
     */
    public static final long serialVersionUID = -1271235216L;
}
