/*
 * Holds a reply made of an integer retCode, a KanInfo result and an ext map, carried over an Ice
 * stream in that order. equals compares the three fields with null-tolerant checks on result and
 * ext, hashCode folds in the Ice type id and then each field, and clone copies references only.
 */
package KK;

public class ModifyKanResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public KK.KanInfo result;

    public java.util.Map<String, String> ext;

    public ModifyKanResponse()
    {
    }

    public ModifyKanResponse(int retCode, KK.KanInfo result, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.result = result;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ModifyKanResponse _r = null;
        if(rhs instanceof ModifyKanResponse)
        {
            _r = (ModifyKanResponse)rhs;
        }

        if(_r != null)
        {
            // An int mismatch returns at once, before the object fields are compared.
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(result != _r.result)
            {
                if(result == null || _r.result == null || !result.equals(_r.result))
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

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ModifyKanResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, result);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // No null guard: writing with result unset fails on this call.
        result.__write(__os);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A new KanInfo is always built for the read, so the existing result object is never
        // reused or modified.
        result = new KK.KanInfo();
        result.__read(__is);
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Identifies the class layout to Java serialization; keep it unchanged while the stored form
     * must stay readable.
     */
    public static final long serialVersionUID = -1732167563L;
}
