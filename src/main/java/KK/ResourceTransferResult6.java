/*
 * Same shape as ResourceTransferResult except that totalBytes is a 64-bit long, written and read
 * with writeLong and readLong, so the two types are not interchangeable on the wire. equals and
 * hashCode cover all five fields, and __write and __read must list them in the same order.
 */
package KK;

public class ResourceTransferResult6 implements Cloneable, java.io.Serializable
{
    public int result;

    public int resourceID;

    public String httpUri;

    public String uri;

    /**
     * Holds totals past the int range, e.g. 3,000,000,000 bytes fits here but exceeds the
     * 2,147,483,647 maximum of ResourceTransferResult.
     */
    public long totalBytes;

    public ResourceTransferResult6()
    {
    }

    public ResourceTransferResult6(int result, int resourceID, String httpUri, String uri, long totalBytes)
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
        ResourceTransferResult6 _r = null;
        if(rhs instanceof ResourceTransferResult6)
        {
            _r = (ResourceTransferResult6)rhs;
        }

        if(_r != null)
        {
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
            // Compares the full 64-bit value, so totals that differ only in the high bits still
            // count as unequal.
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
        // Distinct scoped name so hashes differ from ResourceTransferResult even when field values
        // match.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ResourceTransferResult6");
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
            // Shallow copy; string fields point to the same objects.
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
        __os.writeInt(result);
        __os.writeInt(resourceID);
        __os.writeString(httpUri);
        __os.writeString(uri);
        // Eight bytes instead of four, which is why readers must expect this type rather than
        // ResourceTransferResult.
        __os.writeLong(totalBytes);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        result = __is.readInt();
        resourceID = __is.readInt();
        httpUri = __is.readString();
        uri = __is.readString();
        // Must stay last and use readLong to match the writeLong in __write.
        totalBytes = __is.readLong();
    }

    /**
     * Java serialization identifier; keep stable so stored objects still deserialize.
     */
    public static final long serialVersionUID = 1391171263L;
}
