/*
 * Holds a request made of a device ID, a user ID, voucher bytes, a group ID and an array of
 * GroupMember, and moves it to and from an Ice stream. __write and __read share one field order,
 * and the member array is encoded through GroupMemberListHelper. equals and hashCode cover all
 * five fields, and the member list is compared element by element.
 */
package KK;

public class DeleteGroupMemberRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int groupID;

    public GroupMember[] memberList;

    public DeleteGroupMemberRequest()
    {
    }

    public DeleteGroupMemberRequest(int deviceID, int userID, byte[] userVoucher, int groupID, GroupMember[] memberList)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupID = groupID;
        this.memberList = memberList;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Null or any other type leaves r null and returns false; instanceof lets subclasses
        // through.
        DeleteGroupMemberRequest r = null;
        if(rhs instanceof DeleteGroupMemberRequest)
        {
            r = (DeleteGroupMemberRequest)rhs;
        }

        if(r != null)
        {
            if(deviceID != r.deviceID)
            {
                return false;
            }
            if(userID != r.userID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(userVoucher, r.userVoucher))
            {
                return false;
            }
            if(groupID != r.groupID)
            {
                return false;
            }
            // For an object array, Arrays.equals calls each element's equals pair by pair, so the
            // members must match in the same order.
            if(!java.util.Arrays.equals(memberList, r.memberList))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        // The hash starts from 5381 and the type name, then adds each field in declaration order.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DeleteGroupMemberRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        __h = IceInternal.HashUtil.hashAdd(__h, memberList);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow, so the clone shares the voucher array, the member array and the
            // GroupMember objects inside it.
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
        // This is the wire order: device, user, voucher, group, then the member list, which __read
        // must follow exactly.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(groupID);
        GroupMemberListHelper.write(__os, memberList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupID = __is.readInt();
        memberList = GroupMemberListHelper.read(__is);
    }

    /**
     * Changing it makes Java refuse instances serialized under the old value.
     */
    public static final long serialVersionUID = 827088086L;
}
