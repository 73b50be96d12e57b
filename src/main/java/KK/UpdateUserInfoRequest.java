/*
 * Bundles two int ids and a byte voucher with a UserSummary and a UserDetail, and sends them over
 * an Ice stream. __write puts the two ints, then the voucher, then each nested struct's own
 * encoding. __read takes them back in that same order and allocates new nested objects. equals and
 * hashCode cover all five fields.
 */
package KK;

public class UpdateUserInfoRequest implements java.lang.Cloneable, java.io.Serializable
{
    
    public int deviceID;
    
    public int userID;
    
    public byte[] userVoucher;
    
    public UserSummary summaryInfo;
    
    public UserDetail detailInfo;
    
    public UpdateUserInfoRequest()
    {
    }
    
    public UpdateUserInfoRequest(int deviceID, int userID, byte[] userVoucher, UserSummary summaryInfo, UserDetail detailInfo)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.summaryInfo = summaryInfo;
        this.detailInfo = detailInfo;
    }
    
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UpdateUserInfoRequest _r = null;
        if(rhs instanceof UpdateUserInfoRequest)
        {
            _r = (UpdateUserInfoRequest)rhs;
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
            // Contents are compared: vouchers {1,2} held in two different arrays are equal, while
            // {1,2} and {1,2,3} are not.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(summaryInfo != _r.summaryInfo)
            {
                if(summaryInfo == null || _r.summaryInfo == null || !summaryInfo.equals(_r.summaryInfo))
                {
                    return false;
                }
            }
            // This step uses UserDetail.equals, which checks each of its fourteen fields, so one
            // differing field there makes the two requests unequal.
            if(detailInfo != _r.detailInfo)
            {
                if(detailInfo == null || _r.detailInfo == null || !detailInfo.equals(_r.detailInfo))
                {
                    return false;
                }
            }
            
            return true;
        }
        
        return false;
    }
    
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UpdateUserInfoRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, summaryInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, detailInfo);
        return __h;
    }
    
    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the voucher array and both nested structs are shared with the
            // original, not duplicated.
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
        // Both nested structs must be non-null. A null summaryInfo throws NullPointerException
        // after the ids and the voucher have already been written.
        summaryInfo.__write(__os);
        detailInfo.__write(__os);
    }
    
    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // A new nested instance is allocated on every read, so references to the earlier objects
        // held elsewhere keep their old values.
        summaryInfo = new UserSummary();
        summaryInfo.__read(__is);
        detailInfo = new UserDetail();
        detailInfo.__read(__is);
    }
    
    public static final long serialVersionUID = 195083110L;
}
