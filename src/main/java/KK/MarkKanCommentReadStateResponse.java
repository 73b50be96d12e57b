/*
 * Carries an integer return code and a string-to-string map as a value object that Ice streams can
 * marshal. __write emits retCode then ext, and __read consumes them in that same order, so the two
 * methods must change together to keep the wire layout in step. equals and hashCode cover the same
 * two fields, and clone copies them shallowly.
 */
package KK;

public class MarkKanCommentReadStateResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public java.util.Map<String, String> ext;

    public MarkKanCommentReadStateResponse()
    {
    }

    public MarkKanCommentReadStateResponse(int retCode, java.util.Map<String, String> ext)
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
        MarkKanCommentReadStateResponse _r = null;
        if(rhs instanceof MarkKanCommentReadStateResponse)
        {
            _r = (MarkKanCommentReadStateResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Same reference, including both null, counts as equal; otherwise both must be
            // non-null and equal by Map.equals, so a null map never equals an empty one.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::MarkKanCommentReadStateResponse");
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
            // Object.clone copies fields shallowly, so the clone shares the ext map with this
            // instance.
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
        retCode = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 421267208L;
}
