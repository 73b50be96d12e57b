/*
 * A two-field result holding an int return code and a uri string. It defines value equality and
 * hashing over both fields, a shallow clone, and stream encoding that writes the code before the
 * uri.
 */
package KK;

public class QueryCustomEmojiResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public String uri;

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QueryCustomEmojiResponse _r = null;
        if(rhs instanceof QueryCustomEmojiResponse)
        {
            _r = (QueryCustomEmojiResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Null-safe uri comparison: same reference, or both non-null and String.equals.
            if(uri != _r.uri && (uri == null || _r.uri == null || !uri.equals(_r.uri)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        // The type ID string goes into the hash before retCode and uri.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryCustomEmojiResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, uri);
        return __h;
    }

    public QueryCustomEmojiResponse()
    {
    }

    public QueryCustomEmojiResponse(int retCode, String uri)
    {
        this.retCode = retCode;
        this.uri = uri;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the uri reference, which the language keeps immutable as a String.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // retCode is written first and uri second; __read depends on this order.
        __os.writeInt(retCode);
        __os.writeString(uri);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        uri = __is.readString();
    }

    /**
     * Changing this breaks Java deserialization of instances written under the old value.
     */
    public static final long serialVersionUID = -951824459L;
}
