/*
 * Holds a string code and a 64-bit lastUpdate value, which Ice streams string first and long
 * second. equals checks the string null-safely and the long exactly, and hashCode mixes both after
 * the type id. The layout matches GetCorpInfoRequest field for field, but each type hashes with
 * its own type id.
 */
package KK;

public class GetCorpInfoNewRequest implements java.lang.Cloneable, java.io.Serializable
{
    public String corpCode;

    public long lastUpdate;

    public GetCorpInfoNewRequest()
    {
    }

    public GetCorpInfoNewRequest(String corpCode, long lastUpdate)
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
        GetCorpInfoNewRequest _r = null;
        if(rhs instanceof GetCorpInfoNewRequest)
        {
            _r = (GetCorpInfoNewRequest)rhs;
        }

        if(_r != null)
        {
            // Two null codes are equal; null against "A1" is not, and equals is never called on
            // null.
            if(corpCode != _r.corpCode && (corpCode == null || _r.corpCode == null || !corpCode.equals(_r.corpCode)))
            {
                return false;
            }
            // Compared exactly, so the same code with lastUpdate 0 and 1 gives two unequal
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetCorpInfoNewRequest");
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
            // Shallow copy; Strings are immutable, so sharing corpCode does not let one copy
            // change the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(corpCode);
        __os.writeLong(lastUpdate);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        corpCode = __is.readString();
        // Read after corpCode, matching the order in __write.
        lastUpdate = __is.readLong();
    }

    public static final long serialVersionUID = -224090200L;
}
