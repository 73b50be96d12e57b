/*
 * Bundles the inputs of a group-creation call for an Ice stream and Java serialization: device and
 * user ids, voucher bytes, a GroupInfo6 record, a member array and a string-to-string extension
 * map. __write sends the fields in declaration order. It hands the nested record to its own
 * __write, and the array and map to GroupMemberListHelper and ExtMapHelper. __read rebuilds the
 * fields in the same order. Compared with CreateGroupRequest, it uses GroupInfo6 and adds the
 * trailing ext map.
 */
package KK;

public class CreateGroup6Request implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public GroupInfo6 userGroupInfo;

    public GroupMember[] memberList;

    public java.util.Map<String, String> ext;

    /**
     * Leaves every reference field null and both ids zero. userGroupInfo must be set before
     * __write, which calls a method on it.
     */
    public CreateGroup6Request()
    {
    }

    public CreateGroup6Request(int deviceID, int userID, byte[] userVoucher, GroupInfo6 userGroupInfo, GroupMember[] memberList, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.userGroupInfo = userGroupInfo;
        this.memberList = memberList;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CreateGroup6Request _r = null;
        if(rhs instanceof CreateGroup6Request)
        {
            _r = (CreateGroup6Request)rhs;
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
            // Compares the member arrays by length and then element by element with equals, so
            // order matters: [a,b] and [b,a] are unequal.
            if(!java.util.Arrays.equals(memberList, _r.memberList))
            {
                return false;
            }
            // Map equality ignores iteration order: two maps holding the same key/value pairs are
            // equal.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateGroup6Request");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, userGroupInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, memberList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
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
        // Throws NullPointerException if userGroupInfo was never set.
        userGroupInfo.__write(__os);
        GroupMemberListHelper.write(__os, memberList);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // Allocates a fresh GroupInfo6 on each read, so an earlier userGroupInfo object is
        // replaced, not updated in place.
        userGroupInfo = new GroupInfo6();
        userGroupInfo.__read(__is);
        memberList = GroupMemberListHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization id; keep it fixed for stored instances to stay readable.
     */
    public static final long serialVersionUID = 1128905316L;
}
