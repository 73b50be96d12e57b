/*
 * Holds a return code, two strings and a string-to-string map, streamed by Ice in the order
 * retCode, ABMCode, ABMUrl, ext. The map passes through ExtMapHelper in both __write and __read,
 * so that helper fixes its wire form. equals checks the four fields in that order and stops at the
 * first mismatch, and hashCode mixes them in the same order after the type id.
 */
package KK;

public class GetABMCodeResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public String ABMCode;

    public String ABMUrl;

    /**
     * Holds extra key/value pairs; equals compares them with Map.equals, so insertion order does
     * not matter.
     */
    public java.util.Map<java.lang.String, java.lang.String> ext;

    public GetABMCodeResponse()
    {
    }

    public GetABMCodeResponse(int retCode, String ABMCode, String ABMUrl, java.util.Map<java.lang.String, java.lang.String> ext)
    {
        this.retCode = retCode;
        this.ABMCode = ABMCode;
        this.ABMUrl = ABMUrl;
        this.ext = ext;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetABMCodeResponse _r = null;
        if(rhs instanceof GetABMCodeResponse)
        {
            _r = (GetABMCodeResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(ABMCode != _r.ABMCode && (ABMCode == null || _r.ABMCode == null || !ABMCode.equals(_r.ABMCode)))
            {
                return false;
            }
            if(ABMUrl != _r.ABMUrl && (ABMUrl == null || _r.ABMUrl == null || !ABMUrl.equals(_r.ABMUrl)))
            {
                return false;
            }
            // Two null maps are equal, but a null map against an empty map is not, since the null
            // test fails before Map.equals is reached.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetABMCodeResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, ABMCode);
        __h = IceInternal.HashUtil.hashAdd(__h, ABMUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the same ext map, so an entry put through one is seen
            // through the other.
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
        __os.writeString(ABMCode);
        __os.writeString(ABMUrl);
        // The map is written last and must also be read last in __read.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        ABMCode = __is.readString();
        ABMUrl = __is.readString();
        // Replaces ext with the map the helper builds; the map held before is not reused.
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 1369775548L;
}
