/*
 * Returns a retCode with a uriMap and an ext map, each from string to string, as an Ice value
 * type. Each method visits retCode, uriMap, ext in that order, and __write and __read must agree
 * on it.
 */
package KK;

/**
 * 拷贝资源回应
 **/
public class CopyResourcesResponse implements Cloneable, java.io.Serializable
{
    /**
     * 返回码
     **/
    public int retCode;

    /**
     * URI映射
     **/
    public java.util.Map<String, String> uriMap;

    /**
     * 扩展字段
     **/
    public java.util.Map<String, String> ext;

    public CopyResourcesResponse()
    {
    }

    public CopyResourcesResponse(int retCode, java.util.Map<String, String> uriMap, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.uriMap = uriMap;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CopyResourcesResponse _r = null;
        if(rhs instanceof CopyResourcesResponse)
        {
            _r = (CopyResourcesResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Maps match when both are null, identical, or hold the same key-value pairs; a null
            // map does not equal an empty one.
            if(uriMap != _r.uriMap && (uriMap == null || _r.uriMap == null || !uriMap.equals(_r.uriMap)))
            {
                return false;
            }
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // Starts from 5381, mixes in the type id, then retCode and both maps, matching the fields
        // equals checks.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CopyResourcesResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, uriMap);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone refers to the same uriMap and ext maps as the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // uriMap goes through ResUriMapHelper and ext through ExtMapHelper; __read must call them
        // in the same order.
        ResUriMapHelper.write(__os, uriMap);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        uriMap = ResUriMapHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 1292361126L;
}
