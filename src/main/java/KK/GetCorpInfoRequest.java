/*
 * Holds a string code and a 64-bit lastUpdate value, which Ice streams string first and long
 * second, and __read keeps that order. equals compares the string null-safely and the long
 * exactly, and hashCode mixes both after this type's own id. Its wire layout is identical to
 * GetCorpInfoNewRequest.
 */
package KK;

public class GetCorpInfoRequest implements java.lang.Cloneable, java.io.Serializable
{
    public String corpCode;

    public long lastUpdate;

    public GetCorpInfoRequest()
    {
    }

    public GetCorpInfoRequest(String corpCode, long lastUpdate)
    {
        this.corpCode = corpCode;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetCorpInfoRequest _r = null;
        if(rhs instanceof GetCorpInfoRequest)
        {
            _r = (GetCorpInfoRequest)rhs;
        }

        if(_r != null)
        {
            // Two null codes are equal; null against "A1" returns false without calling equals on
            // null.
            if(corpCode != _r.corpCode && (corpCode == null || _r.corpCode == null || !corpCode.equals(_r.corpCode)))
            {
                return false;
            }
            // Exact comparison; the same code with different lastUpdate values gives unequal
            // requests.
            if(lastUpdate != _r.lastUpdate)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetCorpInfoRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, corpCode);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy; both fields are immutable or primitive, so the copies cannot affect
            // each other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The string is written first; __read must take corpCode before lastUpdate.
        __os.writeString(corpCode);
        __os.writeLong(lastUpdate);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        corpCode = __is.readString();
        lastUpdate = __is.readLong();
    }

    /**
     * Sets the Java serialization version; changing it rejects previously serialized instances.
     */
    public static final long serialVersionUID = 257898132L;
}
