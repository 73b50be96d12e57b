/*
 * Carries a console request that creates or modifies a group: a manager ID, a list of admin IDs,
 * the group's info and its member list. Callers fill the public fields or use the full
 * constructor. __write then puts the fields on an Ice stream in a fixed order, and __read fills an
 * instance back from that same order. equals and hashCode work field by field. clone makes a
 * shallow copy, so the arrays and the GroupInfo object stay shared with the original.
 */
package KK;

import Ice.IntSeqHelper;

import java.io.Serializable;

public class CreateOrModifyGroupForConsoleRequest implements java.lang.Cloneable, Serializable
{
    public CreateOrModifyGroupForConsoleRequest()
    {
    }

    public CreateOrModifyGroupForConsoleRequest(int managerID, int[] adminIDList, GroupInfo userGroupInfo, GroupMember[] memberList)
    {
        this.managerID = managerID;
        this.adminIDList = adminIDList;
        this.userGroupInfo = userGroupInfo;
        this.memberList = memberList;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CreateOrModifyGroupForConsoleRequest _r = null;
        if(rhs instanceof CreateOrModifyGroupForConsoleRequest)
        {
            _r = (CreateOrModifyGroupForConsoleRequest)rhs;
        }

        if(_r != null)
        {
            if(managerID != _r.managerID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(adminIDList, _r.adminIDList))
            {
                return false;
            }
            // Identical references, including both null, count as equal; a null on one side alone
            // makes the requests unequal.
            if(userGroupInfo != _r.userGroupInfo)
            {
                if(userGroupInfo == null || _r.userGroupInfo == null || !userGroupInfo.equals(_r.userGroupInfo))
                {
                    return false;
                }
            }
            // Arrays.equals calls each GroupMember's equals in position order, so the same members
            // listed in another order do not match.
            if(!java.util.Arrays.equals(memberList, _r.memberList))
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
        // Mixing the type ID in first makes the hash depend on the struct type as well as on the
        // field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateOrModifyGroupForConsoleRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, managerID);
        __h = IceInternal.HashUtil.hashAdd(__h, adminIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, userGroupInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, memberList);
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
        __os.writeInt(managerID);
        IntSeqHelper.write(__os, adminIDList);
        // userGroupInfo must be non-null here, since its own __write is called on it directly.
        userGroupInfo.__write(__os);
        GroupMemberListHelper.write(__os, memberList);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        managerID = __is.readInt();
        adminIDList = IntSeqHelper.read(__is);
        // A new GroupInfo is made before reading, so any previously held instance is replaced
        // rather than overwritten.
        userGroupInfo = new GroupInfo();
        userGroupInfo.__read(__is);
        memberList = GroupMemberListHelper.read(__is);
    }

    public int managerID;

    public int[] adminIDList;

    public GroupInfo userGroupInfo;

    public GroupMember[] memberList;

    public static final long serialVersionUID = 783596844L;
}
