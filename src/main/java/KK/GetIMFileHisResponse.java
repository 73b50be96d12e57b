/*
 * Returns a result code, an array of IMFileHis entries and a string map of extras. __write puts
 * the code, the array through its list helper and the map on an Ice stream, and __read reads them
 * back in the same order. equals compares the array element by element and the map with
 * Map.equals.
 */
package KK;

public class GetIMFileHisResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public IMFileHis[] fileHisList;

    public java.util.Map<String, String> ext;

    public GetIMFileHisResponse()
    {
    }

    public GetIMFileHisResponse(int retCode, IMFileHis[] fileHisList, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.fileHisList = fileHisList;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetIMFileHisResponse _r = null;
        if(rhs instanceof GetIMFileHisResponse)
        {
            _r = (GetIMFileHisResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Arrays.equals on an object array calls each element's equals at the same index;
            // arrays of different length fail straight away.
            if(!java.util.Arrays.equals(fileHisList, _r.fileHisList))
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

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetIMFileHisResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, fileHisList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the entry array with its elements and the ext map are shared with the
            // clone.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // not reachable: the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // The helper encodes the whole array; __read relies on IMFileHisListHelper.read at this
        // same position.
        IMFileHisListHelper.write(__os, fileHisList);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        fileHisList = IMFileHisListHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization compares this value; changing it breaks reading instances serialized
     * earlier.
     */
    public static final long serialVersionUID = 2110472856L;
}
