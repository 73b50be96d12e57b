/*
 * Pairs an int id with a string key, which Ice streams as an int then a string, and __read follows
 * the same order. equals compares the id exactly and the key null-safely, and hashCode mixes both
 * after the type id.
 */
package KK;

public class GetCorpUrlRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int corpID;

    /**
     * Compared null-safely in equals, so two requests with null keys and the same id are equal.
     */
    public String routerKey;

    public GetCorpUrlRequest()
    {
    }

    public GetCorpUrlRequest(int corpID, String routerKey)
    {
        this.corpID = corpID;
        this.routerKey = routerKey;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetCorpUrlRequest _r = null;
        if(rhs instanceof GetCorpUrlRequest)
        {
            _r = (GetCorpUrlRequest)rhs;
        }

        if(_r != null)
        {
            if(corpID != _r.corpID)
            {
                return false;
            }
            // For example, keys "a" and "a" match, null and null match, and null against "a"
            // returns false.
            if(routerKey != _r.routerKey && (routerKey == null || _r.routerKey == null || !routerKey.equals(_r.routerKey)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetCorpUrlRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, routerKey);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy; an int and an immutable String leave the two copies independent.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(corpID);
        // Written after corpID; __read must read the int before the string.
        __os.writeString(routerKey);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        corpID = __is.readInt();
        routerKey = __is.readString();
    }

    /**
     * Sets the Java serialization version; changing it rejects previously serialized instances.
     */
    public static final long serialVersionUID = 534664854L;
}
