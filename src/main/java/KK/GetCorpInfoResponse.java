/*
 * Returns a code with a CorpInfo record. The int is streamed first, and then the record's own
 * __write or __read handles the nested fields. equals checks the record null-safely before calling
 * CorpInfo.equals, and hashCode mixes both fields after the type id.
 */
package KK;

public class GetCorpInfoResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    /**
     * Must be non-null before __write, which calls a method on it directly.
     */
    public CorpInfo corp;

    public GetCorpInfoResponse()
    {
    }

    public GetCorpInfoResponse(int retCode, CorpInfo corp)
    {
        this.retCode = retCode;
        this.corp = corp;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetCorpInfoResponse _r = null;
        if(rhs instanceof GetCorpInfoResponse)
        {
            _r = (GetCorpInfoResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Two null records match; otherwise CorpInfo.equals decides.
            if(corp != _r.corp && (corp == null || _r.corp == null || !corp.equals(_r.corp)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetCorpInfoResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, corp);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the same CorpInfo object.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        corp.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A new CorpInfo is created on each read, so the object held before is not filled in
        // place.
        corp = new CorpInfo();
        corp.__read(__is);
    }

    public static final long serialVersionUID = 411828734L;
}
