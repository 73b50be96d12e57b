/*
 * Records which departments and which persons may see one hidden department, and moves that record
 * to and from an Ice stream. The two ID lists are int arrays encoded through Ice.IntSeqHelper and
 * compared element by element, while ext travels through ExtMapHelper. clone copies only
 * references, so a clone shares both arrays and the map with its source.
 */
package KK;

/**
 * 部门隐藏信息
 **/
public class DepartmentHideInfo implements java.lang.Cloneable, java.io.Serializable
{
    public static final long serialVersionUID = -1141888912L;

    /**
     * 被隐藏的部门ID
     **/
    public int deptId;

    /**
     * 可查看该部门的部门列表
     **/
    public int[] seeDeptIDList;

    /**
     * 可查看该部门的人员列表
     **/
    public int[] seePersonIDList;

    public java.util.Map<String, String> ext;

    /**
     * Leaves deptId at 0 and both arrays and ext null; __read assigns all four fields, which is
     * how list decoding fills a new instance.
     */
    public DepartmentHideInfo()
    {
    }

    public DepartmentHideInfo(int deptId, int[] seeDeptIDList, int[] seePersonIDList, java.util.Map<String, String> ext)
    {
        this.deptId = deptId;
        this.seeDeptIDList = seeDeptIDList;
        this.seePersonIDList = seePersonIDList;
        this.ext = ext;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DepartmentHideInfo _r = null;
        if(rhs instanceof DepartmentHideInfo)
        {
            _r = (DepartmentHideInfo)rhs;
        }

        if(_r != null)
        {
            if(this.deptId != _r.deptId)
            {
                return false;
            }
            // Arrays.equals checks length and elements in order, so {1,2} and {2,1} differ, and
            // two null arrays count as equal.
            if(!java.util.Arrays.equals(this.seeDeptIDList, _r.seeDeptIDList))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.seePersonIDList, _r.seePersonIDList))
            {
                return false;
            }
            if(this.ext != _r.ext && (this.ext == null || !this.ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Folds the type identifier, deptId, both arrays and ext into a hash seeded with 5381, in the
     * same order equals compares them.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DepartmentHideInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, this.deptId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.seeDeptIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, this.seePersonIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, this.ext);
        return __h;
    }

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
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    /**
     * Writes deptId, the department list, the person list, then ext; __read consumes the same four
     * items in this order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(this.deptId);
        Ice.IntSeqHelper.write(__os, this.seeDeptIDList);
        Ice.IntSeqHelper.write(__os, this.seePersonIDList);
        KK.ExtMapHelper.write(__os, this.ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.deptId = __is.readInt();
        this.seeDeptIDList = Ice.IntSeqHelper.read(__is);
        this.seePersonIDList = Ice.IntSeqHelper.read(__is);
        this.ext = KK.ExtMapHelper.read(__is);
    }
}
