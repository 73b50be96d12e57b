/*
 * Holds the outcome of a call as a result code plus an HTTP-style reply: a body as raw bytes, a
 * status code and a list of headers. __write and __read move the four fields through an Ice stream
 * in one fixed order, and equals and hashCode cover the same four fields.
 */
package KK;

public class SendAppMessageNewResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public byte[] httpContent;

    public int httpStatusCode;

    public HttpHeader[] headerList;

    public SendAppMessageNewResponse()
    {
    }

    public SendAppMessageNewResponse(int retCode, byte[] httpContent, int httpStatusCode, HttpHeader[] headerList)
    {
        this.retCode = retCode;
        this.httpContent = httpContent;
        this.httpStatusCode = httpStatusCode;
        this.headerList = headerList;
    }

    /**
     * Fields are checked in declaration order, and the first mismatch returns false. For example,
     * two replies with retCode 0, status 200 and separate byte arrays {1,2} are equal, because
     * Arrays.equals compares contents, not references.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendAppMessageNewResponse _r = null;
        if(rhs instanceof SendAppMessageNewResponse)
        {
            _r = (SendAppMessageNewResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(httpContent, _r.httpContent))
            {
                return false;
            }
            if(httpStatusCode != _r.httpStatusCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(headerList, _r.headerList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendAppMessageNewResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, httpContent);
        __h = IceInternal.HashUtil.hashAdd(__h, httpStatusCode);
        __h = IceInternal.HashUtil.hashAdd(__h, headerList);
        return __h;
    }

    /**
     * The copy is shallow: the httpContent and headerList arrays are shared, so changing a byte in
     * the clone also changes the original.
     */
    public java.lang.Object
    clone()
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

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        Ice.ByteSeqHelper.write(__os, httpContent);
        __os.writeInt(httpStatusCode);
        HttpHeaderListHelper.write(__os, headerList);
    }

    /**
     * The order must mirror __write: int, byte sequence, int, header list. Swapping any two steps
     * would shift every later value to the wrong field.
     */
    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        httpContent = Ice.ByteSeqHelper.read(__is);
        httpStatusCode = __is.readInt();
        headerList = HttpHeaderListHelper.read(__is);
    }

    public static final long serialVersionUID = 179938838L;
}
