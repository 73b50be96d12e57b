/*
 * Holds an int result code and a string-to-string map, and moves them through an Ice stream:
 * __write puts the code and then the map, and __read takes them back in that same order. equals
 * and hashCode both use just these two fields.
 */
package KK;

public class UpRes6Response implements java.lang.Cloneable, java.io.Serializable
{
    
    public int retCode;
    
    public java.util.Map<String, String> ext;
    
    public UpRes6Response()
    {
    }
    
    public UpRes6Response(int retCode, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.ext = ext;
    }
    
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UpRes6Response _r = null;
        if(rhs instanceof UpRes6Response)
        {
            _r = (UpRes6Response)rhs;
        }
        
        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Maps with the same reference, including both null, match at once. A null map never
            // equals a non-null one, even an empty one. Otherwise Map.equals compares the entries.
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
    
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UpRes6Response");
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
            // Object.clone copies each field as it is, so the copy shares the same ext map.
            // Because the class is Cloneable, the catch branch is never reached.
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
        ExtMapHelper.write(__os, ext);
    }
    
    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }
    
    public static final long serialVersionUID = -1428500296L;
}
