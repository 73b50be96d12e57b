/*
 * Pairs an int return code with an array of GroupMember records for transport over an Ice stream.
 * __write sends retCode and then the array via GroupMemberListHelper, and __read fills a
 * default-constructed instance from the same bytes. Both fields drive equals and hashCode.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetGroupMemberResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public GroupMember[] memberList;

    public GetGroupMemberResponse()
    {
    }

    /**
     * memberList is held as passed, not copied.
     */
    public GetGroupMemberResponse(int retCode, GroupMember[] memberList)
    {
        this.retCode = retCode;
        this.memberList = memberList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupMemberResponse _r = null;
        if(rhs instanceof GetGroupMemberResponse)
        {
            _r = (GetGroupMemberResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Compares element by element with GroupMember.equals, so member order matters, and a
            // null list equals only another null list.
            if(!java.util.Arrays.equals(memberList, _r.memberList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupMemberResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, memberList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares memberList and its GroupMember elements with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        GroupMemberListHelper.write(__os, memberList);
    }

    /**
     * Overwrites both fields, so an instance reused for reading loses its earlier memberList
     * reference.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        memberList = GroupMemberListHelper.read(__is);
    }

    public static final long serialVersionUID = -161657782L;
}
