/*
 * Carries a return code, a string-to-integer result map and a string extension map, and __write
 * and __read move them to and from an Ice stream; equals, hashCode and clone all cover the same
 * three fields.
 */
package KK;

public class BatchCheckResValidResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public java.util.Map<String, Integer> resExistMap;

    public java.util.Map<String, String> ext;

    public BatchCheckResValidResponse()
    {
    }

    public BatchCheckResValidResponse(int retCode, java.util.Map<String, Integer> resExistMap, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.resExistMap = resExistMap;
        this.ext = ext;
    }

    /**
     * The first differing field returns false; two null maps match, but a null map and a non-null
     * map do not.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        BatchCheckResValidResponse _r = null;
        if(rhs instanceof BatchCheckResValidResponse)
        {
            _r = (BatchCheckResValidResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(resExistMap != _r.resExistMap)
            {
                if(resExistMap == null || _r.resExistMap == null || !resExistMap.equals(_r.resExistMap))
                {
                    return false;
                }
            }
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Seeded with 5381, then the type id string and each field are folded in, in declaration
     * order.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::BatchCheckResValidResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, resExistMap);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Object.clone is shallow, so the copy shares both maps with the original.
     */
    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * __read must read the fields in this same order, because values are read back by position.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        ResValidMapHelper.write(__os, resExistMap);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        resExistMap = ResValidMapHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks this value; changing it stops older serialized instances from
     * loading.
     */
    public static final long serialVersionUID = -1264367861L;
}
