/*
 * Bundles a control action, an eraseBit int array and an ext string map into one request value
 * that Ice can marshal. equals, hashCode and the stream methods each cover all three fields, and
 * __write and __read must keep the same order: action, eraseBit, ext.
 */
package KK;

import Ice.IntSeqHelper;

/**
 * 控制设备请求
 **/
public class ControlDevice6Request implements Cloneable, java.io.Serializable
{
    /**
     * 操作类型
     **/
    public EControlType action = EControlType.DeviceLock;

    public int[] eraseBit;

    public java.util.Map<String, String> ext;

    /**
     * action starts as DeviceLock so action.__write has an object to run on; eraseBit and ext
     * start null.
     */
    public ControlDevice6Request()
    {
    }

    public ControlDevice6Request(EControlType action, int[] eraseBit, java.util.Map<String, String> ext)
    {
        this.action = action;
        this.eraseBit = eraseBit;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ControlDevice6Request _r = null;
        if(rhs instanceof ControlDevice6Request)
        {
            _r = (ControlDevice6Request)rhs;
        }

        if(_r != null)
        {
            if(action != _r.action && (action == null || _r.action == null || !action.equals(_r.action)))
            {
                return false;
            }
            // Array contents are compared element by element; null equals null, but null does not
            // equal an empty array.
            if(!java.util.Arrays.equals(eraseBit, _r.eraseBit))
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ControlDevice6Request");
        __h = IceInternal.HashUtil.hashAdd(__h, action);
        __h = IceInternal.HashUtil.hashAdd(__h, eraseBit);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the same eraseBit array and ext map, so changing one
            // through either object changes it for both.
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
        action.__write(__os);
        IntSeqHelper.write(__os, eraseBit);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        action = EControlType.__read(__is);
        eraseBit = IntSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 1325551004L;
}
