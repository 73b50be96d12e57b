/*
 * Carries a request made of two int ids, a byte-array voucher, a nested GroupInfo6 and an int
 * update type, and converts it to and from an Ice stream. __write and __read walk the fields in
 * one fixed order, and the sender and the reader must share that order. equals and hashCode cover
 * every field, and the voucher is compared by its contents.
 */
package KK;

public class UpdateGroupInfoRequest implements java.lang.Cloneable, java.io.Serializable
{
    
    public int deviceID;
    
    public int userID;
    
    public byte[] userVoucher;
    
    public GroupInfo6 userGroupInfo;
    
    public int updateType;
    
    public UpdateGroupInfoRequest()
    {
    }
    
    public UpdateGroupInfoRequest(int deviceID, int userID, byte[] userVoucher, GroupInfo6 userGroupInfo, int updateType)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.userGroupInfo = userGroupInfo;
        this.updateType = updateType;
    }
    
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UpdateGroupInfoRequest _r = null;
        if(rhs instanceof UpdateGroupInfoRequest)
        {
            _r = (UpdateGroupInfoRequest)rhs;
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
            // Arrays.equals compares bytes, not array references. So two separately built vouchers
            // holding {1,2} match, and two null vouchers also match.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(userGroupInfo != _r.userGroupInfo)
            {
                if(userGroupInfo == null || _r.userGroupInfo == null || !userGroupInfo.equals(_r.userGroupInfo))
                {
                    return false;
                }
            }
            if(updateType != _r.updateType)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UpdateGroupInfoRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, userGroupInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, updateType);
        return __h;
    }
    
    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy shares the voucher array and the GroupInfo6 object with this instance, so a
            // change made to either through one instance is seen through the other.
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
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        // userGroupInfo must be non-null here. Otherwise this call throws NullPointerException
        // after the ids and the voucher are already on the stream.
        userGroupInfo.__write(__os);
        __os.writeInt(updateType);
    }
    
    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // A new GroupInfo6 is built instead of reading into the old one, so a clone that shared
        // the previous object keeps its values.
        userGroupInfo = new GroupInfo6();
        userGroupInfo.__read(__is);
        updateType = __is.readInt();
    }
    
    public static final long serialVersionUID = 64427932L;
}
