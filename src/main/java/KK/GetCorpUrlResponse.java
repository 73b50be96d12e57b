/*
 * Carries an int result code, an array of CorpUrl entries and a long version number, with
 * field-by-field equality, a matching hash, a shallow clone, and stream methods that marshal the
 * three fields, so __read must see exactly what __write produced.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetCorpUrlResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public CorpUrl[] corpUrl;

    public long corpUrlVersion;

    public GetCorpUrlResponse()
    {
    }

    public GetCorpUrlResponse(int retCode, CorpUrl[] corpUrl, long corpUrlVersion)
    {
        this.retCode = retCode;
        this.corpUrl = corpUrl;
        this.corpUrlVersion = corpUrlVersion;
    }

    /**
     * Null or any object that is not a GetCorpUrlResponse gives false; corpUrl is compared element
     * by element with Arrays.equals, so two null arrays match but null and an empty array do not.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetCorpUrlResponse _r = null;
        if(rhs instanceof GetCorpUrlResponse)
        {
            _r = (GetCorpUrlResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(corpUrl, _r.corpUrl))
            {
                return false;
            }
            if(corpUrlVersion != _r.corpUrlVersion)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Starts from 5381, mixes in the type-id string, then each field in declaration order, so
        // equal objects hash alike.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetCorpUrlResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, corpUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, corpUrlVersion);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields shallowly, so the clone shares the same corpUrl array;
            // the catch cannot run because the class implements Cloneable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        CorpUrlListHelper.write(__os, corpUrl);
        __os.writeLong(corpUrlVersion);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        corpUrl = CorpUrlListHelper.read(__is);
        corpUrlVersion = __is.readLong();
    }

    public static final long serialVersionUID = 164199963L;
}
