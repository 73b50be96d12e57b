/*
 * Holds a return code, an array of DepartmentHideInfo and a string-to-string map ext, with
 * field-wise equality, a hash seeded with a type-ID string, a shallow clone and symmetric
 * __write/__read over an Ice BasicStream.
 */
package KK;

public class GetDepartmentHideResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public DepartmentHideInfo[] departmentHideList;

    public java.util.Map<String, String> ext;

    public GetDepartmentHideResponse()
    {
    }

    public GetDepartmentHideResponse(int retCode, DepartmentHideInfo[] departmentHideList, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.departmentHideList = departmentHideList;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDepartmentHideResponse _r = null;
        if(rhs instanceof GetDepartmentHideResponse)
        {
            _r = (GetDepartmentHideResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Compares element by element through each DepartmentHideInfo's equals; two null
            // arrays are equal, but a null and an empty array are not.
            if(!java.util.Arrays.equals(departmentHideList, _r.departmentHideList))
            {
                return false;
            }
            // Equal when both refer to the same map or are both null, unequal when only one is
            // null, otherwise decided by Map.equals on the entries.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDepartmentHideResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentHideList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Object.clone copies references, so the list and the map are shared with the copy. The catch
     * is not reached because the class implements Cloneable.
     */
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

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        DepartmentHideInfoListHelper.write(__os, departmentHideList);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        departmentHideList = DepartmentHideInfoListHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 1203647548L;
}
