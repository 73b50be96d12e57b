/*
 * Holds a login reply made of an integer return code, a user ID, a byte voucher and a
 * string-to-string cookieInfo map, and encodes them on an Ice stream in that order. __write and
 * __read use Ice.ByteSeqHelper for the voucher and userCookieHelper for the map, and must keep the
 * same call order. clone is shallow, so the copy shares the voucher array and the map with its
 * source.
 */
package KK;

public class LoginResponse implements Cloneable, java.io.Serializable
{
    public LoginResponse()
    {
    }

    public LoginResponse(int retCode, int userID, byte[] userVoucher, java.util.Map<String, String> cookieInfo)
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
        LoginResponse _r = null;
        if(rhs instanceof LoginResponse)
        {
            _r = (LoginResponse)rhs;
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
            // The voucher is compared by content with Arrays.equals, so two distinct arrays
            // holding the same bytes count as equal, and two null arrays match.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(cookieInfo != _r.cookieInfo && (cookieInfo == null || _r.cookieInfo == null || !cookieInfo.equals(_r.cookieInfo)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::LoginResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, cookieInfo);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: this class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        // cookieInfo goes through userCookieHelper rather than ExtMapHelper, which the request
        // types use for ext, so the map's encoding is set by that helper.
        userCookieHelper.write(__os, cookieInfo);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        cookieInfo = userCookieHelper.read(__is);
    }

    public int retCode;

    public int userID;

    public byte[] userVoucher;

    public java.util.Map<String, String> cookieInfo;

    public static final long serialVersionUID = -1627162062L;
}
