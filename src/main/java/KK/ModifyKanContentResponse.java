/*
 * Returns an integer code, a nested KanInfo result and an ext map as one response that Ice streams
 * can marshal. __write writes retCode, hands the stream to result's own __write, then writes the
 * map; __read mirrors that, creating a fresh KanInfo before reading into it, then reading the map.
 * equals, hashCode and clone cover all three fields.
 */
package KK;

public class ModifyKanContentResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public KanInfo result;

    public java.util.Map<String, String> ext;

    public ModifyKanContentResponse()
    {
    }

    public ModifyKanContentResponse(int retCode, KanInfo result, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.result = result;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ModifyKanContentResponse _r = null;
        if(rhs instanceof ModifyKanContentResponse)
        {
            _r = (ModifyKanContentResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(result != _r.result)
            {
                // Compares the nested KanInfo by its own equals only when both references are
                // non-null and different.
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

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ModifyKanContentResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, result);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // result must be non-null here, since its method is called directly; a null throws
        // NullPointerException after retCode is already written.
        result.__write(__os);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A fresh KanInfo is needed because __read fills an existing instance; the previous result
        // object is discarded.
        result = new KanInfo();
        result.__read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -2027082020L;
}
