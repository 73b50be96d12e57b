package KK;

/**
 * Response struct: retCode, 0 on success, and the ids of the departments that the user may see.
 */
public class GetDepartmentVisibleResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public int[] departmentIDList;

    public GetDepartmentVisibleResponse()
    {
    }

    public GetDepartmentVisibleResponse(int retCode, int[] departmentIDList)
    {
        this.retCode = retCode;
        this.departmentIDList = departmentIDList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDepartmentVisibleResponse _r = null;
        if(rhs instanceof GetDepartmentVisibleResponse)
        {
            _r = (GetDepartmentVisibleResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(departmentIDList, _r.departmentIDList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDepartmentVisibleResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentIDList);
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
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        Ice.IntSeqHelper.write(__os, departmentIDList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        departmentIDList = Ice.IntSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 74432271L;
}
