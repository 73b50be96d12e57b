/*
 * Carries a result code and an ext string map, written to and read from an Ice BasicStream as
 * retCode then ext. equals and hashCode use both fields, and clone shares the map with the copy.
 */
package KK;

import java.io.Serializable;
import java.util.Map;

public class SetDeviceEraseBitResponse implements Cloneable, Serializable
{
    public SetDeviceEraseBitResponse()
    {
    }

    public SetDeviceEraseBitResponse(int retCode, final Map<String, String> ext)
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
        SetDeviceEraseBitResponse _r = null;
        if(rhs instanceof SetDeviceEraseBitResponse)
        {
            _r = (SetDeviceEraseBitResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Two null maps match, but a null map against an empty one does not, because the null
            // checks fail before Map.equals runs.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SetDeviceEraseBitResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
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
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    /**
     * retCode goes first and ext second, and __read depends on that order.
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
     * 返回码
     **/
    public int retCode;

    /**
     * 扩展字段
     **/
    public Map<String, String> ext;

    /**
     * Serialized responses carry this value and fail to load if it changes.
     */
    public static final long serialVersionUID = 760448266L;
}
