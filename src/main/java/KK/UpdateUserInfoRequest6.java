/*
 * Combines two int ids, a byte voucher, a UserSummary and a UserDetail6, and writes them to an Ice
 * stream or reads them from one in that fixed order. Equality and hashing take in every field: the
 * voucher by its byte contents, and the nested structs through their own equals and the Ice hash
 * helper. clone gives a shallow copy.
 */
package KK;

public class UpdateUserInfoRequest6 implements java.lang.Cloneable, java.io.Serializable
{
    
    public int deviceID;
    
    public int userID;
    
    public byte[] userVoucher;
    
    public UserSummary summaryInfo;
    
    public UserDetail6 detailInfo;
    
    public UpdateUserInfoRequest6()
    {
    }
    
    public UpdateUserInfoRequest6(int deviceID, int userID, byte[] userVoucher, UserSummary summaryInfo, UserDetail6 detailInfo)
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
        UpdateUserInfoRequest6 _r = null;
        if(rhs instanceof UpdateUserInfoRequest6)
        {
            _r = (UpdateUserInfoRequest6)rhs;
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
            // Two null vouchers are equal, but a null voucher and an empty array are not, because
            // Arrays.equals treats these two cases differently.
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
            // Same references, including both null, pass. Otherwise both sides must be non-null
            // and equal under UserDetail6.equals.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UpdateUserInfoRequest6");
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
            // Only the references are copied. The copy and the original share one voucher array,
            // one UserSummary and one UserDetail6.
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
        summaryInfo.__write(__os);
        // UserDetail6's own __write defines the byte layout of the detail. A null detailInfo
        // throws NullPointerException after the summary has already been written.
        detailInfo.__write(__os);
    }
    
    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        summaryInfo = new UserSummary();
        summaryInfo.__read(__is);
        // The summary is read in full before this point, so the detail must start at exactly this
        // byte. Reordering these reads would misread both structs.
        detailInfo = new UserDetail6();
        detailInfo.__read(__is);
    }
    
    /**
     * Changing this value breaks Java deserialization of instances stored under the current value.
     */
    public static final long serialVersionUID = 459032048L;
}
