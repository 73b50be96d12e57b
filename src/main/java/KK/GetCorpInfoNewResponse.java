/*
 * Returns a code with a CorpInfoNew record. __write emits the int and then hands the stream to the
 * record's own __write. __read builds a new CorpInfoNew and fills it in the same order. equals and
 * hashCode cover both fields, with a null-safe check on the record.
 */
package KK;

public class GetCorpInfoNewResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    /**
     * Must be non-null when __write runs, since a method is called on it directly.
     */
    public CorpInfoNew corp;

    public GetCorpInfoNewResponse()
    {
    }

    public GetCorpInfoNewResponse(int retCode, CorpInfoNew corp)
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
        GetCorpInfoNewResponse _r = null;
        if(rhs instanceof GetCorpInfoNewResponse)
        {
            _r = (GetCorpInfoNewResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Two null records match; otherwise CorpInfoNew.equals decides.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetCorpInfoNewResponse");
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
            // Shallow copy that shares the same CorpInfoNew object.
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
        // Created before reading so that the nested fields land in a new object rather than the
        // one held before.
        corp = new CorpInfoNew();
        corp.__read(__is);
    }

    public static final long serialVersionUID = -143251646L;
}
