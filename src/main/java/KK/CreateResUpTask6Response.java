/*
 * Holds the reply to creating an upload task: a return code, a resource ID and a map of extra
 * string values. The three fields cross an Ice stream through __write and __read in the same
 * order. equals, hashCode and clone all work over these same three fields, and clone leaves the
 * map shared between copies.
 */
package KK;

import java.io.Serializable;

public class CreateResUpTask6Response implements java.lang.Cloneable, Serializable
{
    public CreateResUpTask6Response()
    {
    }

    public CreateResUpTask6Response(int retCode, int resourceID, java.util.Map<String, String> ext)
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
        CreateResUpTask6Response _r = null;
        if(rhs instanceof CreateResUpTask6Response)
        {
            _r = (CreateResUpTask6Response)rhs;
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
            // Two null maps, or one shared map, are equal by the reference test. One null map
            // alone makes the replies unequal; otherwise Map.equals compares the entries.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateResUpTask6Response");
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
        // The map is written after both ints, so __read must consume the ints first.
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        resourceID = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public int retCode;

    public int resourceID;

    public java.util.Map<String, String> ext;

    /**
     * Changing this value makes Java serialization reject objects serialized under the old value.
     */
    public static final long serialVersionUID = 715391953L;
}
