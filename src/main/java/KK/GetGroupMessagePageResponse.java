/*
 * Holds a result code and a page URL string as a reply. __write sends the code and then the
 * string, and __read reads them back in that order. equals and hashCode cover both fields.
 */
package KK;

public class GetGroupMessagePageResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public String pageUrl;

    public GetGroupMessagePageResponse()
    {
    }

    public GetGroupMessagePageResponse(int retCode, String pageUrl)
    {
        this.retCode = retCode;
        this.pageUrl = pageUrl;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupMessagePageResponse _r = null;
        if(rhs instanceof GetGroupMessagePageResponse)
        {
            _r = (GetGroupMessagePageResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Null-tolerant string check: both null is equal, one null is not, and otherwise
            // String.equals decides.
            if(pageUrl != _r.pageUrl && (pageUrl == null || _r.pageUrl == null || !pageUrl.equals(_r.pageUrl)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupMessagePageResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, pageUrl);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Both fields are an int and an immutable String, so the shallow copy leaves the clone
            // and the original sharing nothing mutable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // not reachable: the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // Written after retCode; __read depends on this order.
        __os.writeString(pageUrl);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        pageUrl = __is.readString();
    }

    public static final long serialVersionUID = 1625828847L;
}
