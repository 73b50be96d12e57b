/*
 * Carries the inputs of a group-creation call with a GroupInfo record and a member array, for an
 * Ice stream and Java serialization; it has no extension map. The wire layout is deviceID, userID,
 * voucher bytes, the nested group record and then the member list. __write emits that layout and
 * __read reads it back in the same order.
 */
package KK;

public class CreateGroupRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public GroupInfo userGroupInfo;

    public GroupMember[] memberList;

    /**
     * All fields start at zero or null. userGroupInfo must be assigned before __write, which calls
     * a method on it.
     */
    public CreateGroupRequest()
    {
    }

    public CreateGroupRequest(int deviceID, int userID, byte[] userVoucher, GroupInfo userGroupInfo, GroupMember[] memberList)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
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
        CreateGroupRequest _r = null;
        if(rhs instanceof CreateGroupRequest)
        {
            _r = (CreateGroupRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(userID != _r.userID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(userGroupInfo != _r.userGroupInfo && (userGroupInfo == null || _r.userGroupInfo == null || !userGroupInfo.equals(_r.userGroupInfo)))
            {
                return false;
            }
            // Both member arrays null counts as equal. One null and one non-null, even an empty
            // array, counts as unequal.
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
        // Mixing in the type id first means this class and CreateGroup6Request start from
        // different values, even when their shared fields match.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateGroupRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, userGroupInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, memberList);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        // Shallow: userVoucher, userGroupInfo and memberList are shared with the copy, so a change
        // made through one is seen through the other.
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

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        userGroupInfo.__write(__os);
        GroupMemberListHelper.write(__os, memberList);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // A new GroupInfo is allocated on each read and filled by its own __read, which consumes
        // the bytes that GroupInfo.__write produced.
        userGroupInfo = new GroupInfo();
        userGroupInfo.__read(__is);
        memberList = GroupMemberListHelper.read(__is);
    }

    /**
     * Java serialization id; changing it breaks reading instances stored under the old value.
     */
    public static final long serialVersionUID = 1865684796L;
}
