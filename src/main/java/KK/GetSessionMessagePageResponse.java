/*
 * Holds an integer result code and a page URL string as a value object. equals and hashCode both
 * go through the two fields in declaration order, and clone makes a field-for-field copy. __write
 * and __read move the fields through an Ice stream as an int followed by a string, so the two
 * methods must keep the same order.
 */
package KK;

public class GetSessionMessagePageResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public String pageUrl;

    public GetSessionMessagePageResponse()
    {
    }

    public GetSessionMessagePageResponse(int retCode, String pageUrl)
    {
        this.retCode = retCode;
        this.pageUrl = pageUrl;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionMessagePageResponse _r = null;
        if(rhs instanceof GetSessionMessagePageResponse)
        {
            _r = (GetSessionMessagePageResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // The reference check comes first, so two nulls or the same string instance count as
            // equal. If only one side is null the match fails, and equals is never called on null.
            if(pageUrl != _r.pageUrl && (pageUrl == null || _r.pageUrl == null || !pageUrl.equals(_r.pageUrl)))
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
        // The type-id string is mixed in before the fields, so the hash depends on the type as
        // well as on retCode and pageUrl.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionMessagePageResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, pageUrl);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies field values, so the copy shares the same pageUrl string.
            // Strings are immutable, so this sharing is harmless. The catch below is unreachable
            // because the class implements Cloneable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeString(pageUrl);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        pageUrl = __is.readString();
    }

    public static final long serialVersionUID = 121478158L;
}
