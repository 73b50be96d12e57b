/*
 * Carries the result of an upload: an int return code and two URI strings, one of them named for
 * HTTP. It moves through an Ice stream with __write and __read in one shared order, and equals and
 * hashCode cover all three fields.
 */
package KK;

public class DirectUploadResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public String httpUri;

    public String uri;

    public DirectUploadResponse()
    {
    }

    public DirectUploadResponse(int retCode, String httpUri, String uri)
    {
        this.retCode = retCode;
        this.httpUri = httpUri;
        this.uri = uri;
    }

    /**
     * Two responses match when retCode is equal and each string is either null on both sides or
     * equal by content. A non-response argument or null gives false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DirectUploadResponse _r = null;
        if(rhs instanceof DirectUploadResponse)
        {
            _r = (DirectUploadResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(httpUri != _r.httpUri && (httpUri == null || _r.httpUri == null || !httpUri.equals(_r.httpUri)))
            {
                return false;
            }
            if(uri != _r.uri && (uri == null || _r.uri == null || !uri.equals(_r.uri)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Mixes the type name into the seed first, then retCode, httpUri and uri, the same fields
        // equals uses.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DirectUploadResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, httpUri);
        __h = IceInternal.HashUtil.hashAdd(__h, uri);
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
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The order retCode, httpUri, uri must be the same as in __read; swapping the two strings
        // on one side only would silently exchange their values.
        __os.writeInt(retCode);
        __os.writeString(httpUri);
        __os.writeString(uri);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        httpUri = __is.readString();
        uri = __is.readString();
    }

    public static final long serialVersionUID = 1795106295L;
}
