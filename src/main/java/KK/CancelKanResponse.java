/*
 * Holds a return code and a string extension map, and moves them to and from an Ice stream;
 * equals, hashCode and clone cover both fields, and a clone shares the same map.
 */
package KK;

public class CancelKanResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public java.util.Map<String, String> ext;

    public CancelKanResponse()
    {
    }

    public CancelKanResponse(int retCode, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.ext = ext;
    }

    /**
     * A differing retCode returns false at once; for ext, identical references or two nulls match,
     * a single null does not, and otherwise Map.equals compares the entries.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CancelKanResponse _r = null;
        if(rhs instanceof CancelKanResponse)
        {
            _r = (CancelKanResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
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
     * 5381 seed, then the type id, retCode and ext, in that order.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CancelKanResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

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
     * __read reads retCode then ext; both methods must keep this order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Changing this value breaks the loading of previously serialized instances.
     */
    public static final long serialVersionUID = -1513332691L;
}
