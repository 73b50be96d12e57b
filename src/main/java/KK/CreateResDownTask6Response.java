/*
 * Holds the reply to creating a resource download task: a return code, a resource ID and a string
 * map of extra values. __write and __read move the fields over an Ice stream in the same order:
 * retCode, resourceID, then ext. That order must stay matched on both sides. equals treats two
 * null maps as equal and compares non-null maps by content; clone is shallow, so the map is
 * shared.
 */
package KK;

import java.io.Serializable;

public class CreateResDownTask6Response implements java.lang.Cloneable, Serializable
{
    public CreateResDownTask6Response()
    {
    }

    public CreateResDownTask6Response(int retCode, int resourceID, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.resourceID = resourceID;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CreateResDownTask6Response _r = null;
        if(rhs instanceof CreateResDownTask6Response)
        {
            _r = (CreateResDownTask6Response)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(resourceID != _r.resourceID)
            {
                return false;
            }
            // The reference test lets two null maps, or the same map, pass without calling
            // Map.equals.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateResDownTask6Response");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, resourceID);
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
            // cannot happen: the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(resourceID);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Reads must follow the write order exactly; swapping the two int reads would silently
        // exchange retCode and resourceID, since both are four-byte ints.
        retCode = __is.readInt();
        resourceID = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public int retCode;

    public int resourceID;

    public java.util.Map<String, String> ext;

    public static final long serialVersionUID = -778167578L;
}
