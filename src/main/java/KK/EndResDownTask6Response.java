/*
 * Carries a retCode integer and an ext string map as a struct with value equality, hashing,
 * shallow cloning and Ice stream marshalling, where __write and __read handle retCode first and
 * then ext.
 */
package KK;

public class EndResDownTask6Response implements Cloneable, java.io.Serializable
{
    public int retCode;

    public java.util.Map<String, String> ext;

    /**
     * Leaves retCode at 0 and ext at null.
     */
    public EndResDownTask6Response()
    {
    }

    public EndResDownTask6Response(int retCode, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.ext = ext;
    }

    /**
     * Two instances are equal when retCode matches and the ext maps are both null, the same
     * reference, or equal by Map.equals.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        EndResDownTask6Response _r = null;
        if(rhs instanceof EndResDownTask6Response)
        {
            _r = (EndResDownTask6Response)rhs;
        }

        if(_r != null)
        {
            if(this.retCode != _r.retCode)
            {
                return false;
            }
            if(this.ext != _r.ext && (this.ext == null || _r.ext == null || !this.ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::EndResDownTask6Response");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * The copy shares the ext map reference with the original.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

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
     * Java serialization uses this to match serialized data to the class.
     */
    public static final long serialVersionUID = 2112015117L;
}
