/*
 * Holds the outcome of a resource transfer, a result code, resource id, two URI strings and a byte
 * total, and encodes it to and from an Ice stream. equals and hashCode use all five fields, and
 * __write and __read must keep them in the same order.
 */
package KK;

public class ResourceTransferResult implements Cloneable, java.io.Serializable
{
    public int result;

    public int resourceID;

    public String httpUri;

    public String uri;

    /**
     * A 32-bit count, so totals above 2,147,483,647 cannot be held here; ResourceTransferResult6
     * carries the same field as a long.
     */
    public int totalBytes;

    public ResourceTransferResult()
    {
    }

    public ResourceTransferResult(int result, int resourceID, String httpUri, String uri, int totalBytes)
    {
        this.result = result;
        this.resourceID = resourceID;
        this.httpUri = httpUri;
        this.uri = uri;
        this.totalBytes = totalBytes;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ResourceTransferResult _r = null;
        if(rhs instanceof ResourceTransferResult)
        {
            _r = (ResourceTransferResult)rhs;
        }

        if(_r != null)
        {
            // Int fields compare directly by value; only the two strings need the null-safe check
            // below.
            if(result != _r.result)
            {
                return false;
            }
            if(resourceID != _r.resourceID)
            {
                return false;
            }
            if(httpUri != _r.httpUri)
            {
                if(httpUri == null || _r.httpUri == null || !httpUri.equals(_r.httpUri))
                {
                    return false;
                }
            }
            if(uri != _r.uri)
            {
                if(uri == null || _r.uri == null || !uri.equals(_r.uri))
                {
                    return false;
                }
            }
            if(totalBytes != _r.totalBytes)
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
        // Seeding with the scoped name keeps this hash apart from ResourceTransferResult6 for
        // identical values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ResourceTransferResult");
        __h = IceInternal.HashUtil.hashAdd(__h, result);
        __h = IceInternal.HashUtil.hashAdd(__h, resourceID);
        __h = IceInternal.HashUtil.hashAdd(__h, httpUri);
        __h = IceInternal.HashUtil.hashAdd(__h, uri);
        __h = IceInternal.HashUtil.hashAdd(__h, totalBytes);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone makes a shallow copy; the URI strings are shared.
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
        // Sequence is int, int, string, string, int; __read mirrors it exactly.
        __os.writeInt(result);
        __os.writeInt(resourceID);
        __os.writeString(httpUri);
        __os.writeString(uri);
        // Written as a 32-bit int, so these bytes differ from ResourceTransferResult6's layout and
        // a reader must use the matching type.
        __os.writeInt(totalBytes);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        result = __is.readInt();
        resourceID = __is.readInt();
        httpUri = __is.readString();
        uri = __is.readString();
        totalBytes = __is.readInt();
    }

    /**
     * Serialization identifier; changing it breaks reading old serialized objects.
     */
    public static final long serialVersionUID = -1199904375L;
}
