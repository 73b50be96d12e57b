/*
 * Carries a result code, a user id, voucher bytes and a string-to-string map, with value equality,
 * hashing, shallow cloning and stream encoding. __write emits the two ints, then the voucher
 * through Ice.ByteSeqHelper, then the map through KK.userCookieHelper. __read reads them back in
 * that order.
 */
package KK;

public class SsoLoginResponse implements Cloneable, java.io.Serializable
{
    /**
    * 返回错误码
    **/
    public int retCode;
    
    /**
    * 登录用户id
    **/
    public int userID;
    
    /**
    * 用户凭证
    **/
    public byte[] userVoucher;
    
    /**
    * cookie信息
    **/
    public java.util.Map<String, String> cookieInfo;

    /**
     * All fields start at Java defaults: the ints are 0, and userVoucher and cookieInfo are null.
     */
    public SsoLoginResponse()
    {
    }

    public SsoLoginResponse(int retCode, int userID, byte[] userVoucher, java.util.Map<String, String> cookieInfo)
    {
        this.retCode = retCode;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.cookieInfo = cookieInfo;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SsoLoginResponse _r = null;
        if(rhs instanceof SsoLoginResponse)
        {
            _r = (SsoLoginResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(userID != _r.userID)
            {
                return false;
            }
            // Vouchers compare by content through Arrays.equals, not by array identity.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            // Maps match when they are the same reference, both null, or equal by Map.equals,
            // which compares entries regardless of the map class.
            if(cookieInfo != _r.cookieInfo)
            {
                if(cookieInfo == null || _r.cookieInfo == null || !cookieInfo.equals(_r.cookieInfo))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SsoLoginResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, cookieInfo);
        return __h;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // The clone shares cookieInfo and userVoucher with the original, so putting an entry
            // into the map through one is seen by the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        // The map is encoded last by its helper, so adding a field after it means changing both
        // __write and __read.
        KK.userCookieHelper.write(__os, cookieInfo);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        cookieInfo = KK.userCookieHelper.read(__is);
    }

    public static final long serialVersionUID = 1919036477L;
}
