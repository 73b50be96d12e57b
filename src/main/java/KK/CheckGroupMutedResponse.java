/*
 * Holds a return code, a group ID list and a string extension map, and moves them to and from an
 * Ice stream; equals, hashCode and clone cover all three fields.
 */
package KK;

public class CheckGroupMutedResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public int[] groupIDList;

    public java.util.Map<String, String> ext;

    public CheckGroupMutedResponse()
    {
    }

    public CheckGroupMutedResponse(int retCode, int[] groupIDList, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.groupIDList = groupIDList;
        this.ext = ext;
    }

    /**
     * groupIDList is compared by content with Arrays.equals, order included; ext matches when both
     * are null or equal by Map.equals.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CheckGroupMutedResponse _r = null;
        if(rhs instanceof CheckGroupMutedResponse)
        {
            _r = (CheckGroupMutedResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(groupIDList, _r.groupIDList))
            {
                return false;
            }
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

    /**
     * 5381 seed, then the type id, and retCode, groupIDList and ext in order.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CheckGroupMutedResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, groupIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Shallow: the clone shares groupIDList and ext, so changing one object's array elements or
     * map entries shows in the other.
     */
    @Override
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

    /**
     * __read reads retCode, the int sequence and ext in this same order; changing one side alone
     * corrupts the rest of the stream.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        Ice.IntSeqHelper.write(__os, groupIDList);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        groupIDList = Ice.IntSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1734632148L;
}
