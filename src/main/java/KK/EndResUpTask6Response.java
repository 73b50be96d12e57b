/*
 * Carries a result code and a string-to-string extension map, and encodes them to or decodes them
 * from an Ice BasicStream with retCode first and the map after it.
 */
package KK;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

/**
 * 资源上行任务的终止响应
 */
public class EndResUpTask6Response implements Cloneable, java.io.Serializable
{
    /**
     * 返回代码
     */
    public int retCode;

    /**
     * 扩展字段
     */
    public java.util.Map<java.lang.String, java.lang.String> ext;

    public EndResUpTask6Response()
    {
    }

    public EndResUpTask6Response(int retCode, java.util.Map<java.lang.String, java.lang.String> ext)
    {
        this.retCode = retCode;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        EndResUpTask6Response _r = null;
        if(rhs instanceof EndResUpTask6Response)
        {
            _r = (EndResUpTask6Response)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // The map is compared with Map.equals, so two maps with the same entries match
            // whatever their implementation class; a null map matches only another null.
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
        __h = HashUtil.hashAdd(__h, "::KK::EndResUpTask6Response");
        __h = HashUtil.hashAdd(__h, retCode);
        __h = HashUtil.hashAdd(__h, ext);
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
        }
        return o;
    }

    public void __write(BasicStream __os)
    {
        __os.writeInt(retCode);
        // ExtMapHelper encodes the map, and __read must call ExtMapHelper.read at the same point
        // so both sides agree on where the int ends and the map begins.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(BasicStream __is)
    {
        retCode = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 328801274L;
}
