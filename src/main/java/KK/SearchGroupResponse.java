/*
 * Pairs an integer result code with an array of group summaries and moves them through an Ice
 * stream. __write and __read must handle the fields in the same order: retCode first, then the
 * list through GroupSummaryListHelper.
 */
package KK;

public class SearchGroupResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public GroupSummary[] groupList;

    public SearchGroupResponse()
    {
    }

    public SearchGroupResponse(int retCode, GroupSummary[] groupList)
    {
        this.retCode = retCode;
        this.groupList = groupList;
    }

    /**
     * Arrays.equals compares the group lists element by element, so two separately built arrays
     * with equal summaries match, while a null list never matches an empty one.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SearchGroupResponse _r = null;
        if(rhs instanceof SearchGroupResponse)
        {
            _r = (SearchGroupResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(groupList, _r.groupList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SearchGroupResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, groupList);
        return __h;
    }

    /**
     * Object.clone copies only the references, so the clone and the original share the same
     * groupList array.
     */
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
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        GroupSummaryListHelper.write(__os, groupList);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Reads in the order __write emits, so reordering either method alone would misalign every
        // later value.
        retCode = __is.readInt();
        groupList = GroupSummaryListHelper.read(__is);
    }

    public static final long serialVersionUID = 166105479L;
}
