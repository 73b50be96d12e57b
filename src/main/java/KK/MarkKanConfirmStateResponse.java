/*
 * Holds an integer return code plus an ext map of string pairs as a value type marshaled through
 * Ice streams. Both __write and __read move the fields in declaration order, retCode then ext, and
 * equality, hashing and cloning all work over those same two fields.
 */
package KK;

public class MarkKanConfirmStateResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public java.util.Map<String, String> ext;

    public MarkKanConfirmStateResponse()
    {
    }

    public MarkKanConfirmStateResponse(int retCode, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MarkKanConfirmStateResponse _r = null;
        if(rhs instanceof MarkKanConfirmStateResponse)
        {
            _r = (MarkKanConfirmStateResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(ext != _r.ext)
            {
                // Reached only when the references differ; a null on just one side, or maps whose
                // entries differ, make the objects unequal.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::MarkKanConfirmStateResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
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
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Must read retCode before ext because __write emits them in that order; the map read here
        // replaces whatever ext held.
        retCode = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1626037413L;
}
