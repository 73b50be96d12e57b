/*
 * Carries a token request for a user identified by device ID, numeric user ID and a byte-array
 * voucher, plus a token type and a list of domain strings. equals checks the ints directly, the
 * two arrays with Arrays.equals and the enum with a null-aware check. hashCode folds the same five
 * fields in the same order. __write and __read use the wire order int, int, byte sequence, enum,
 * string sequence, and changing one without the other corrupts every field after the change.
 */
package KK;

public class GetSsoTokenRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public ETokenType tokenType;

    public String[] domainList;

    public GetSsoTokenRequest()
    {
        // tokenType defaults to NormalToken because __write calls tokenType.__write directly. If
        // it were left null, marshaling a default-built request would throw.
        this.tokenType = ETokenType.NormalToken;
    }

    public GetSsoTokenRequest(int deviceID, int userID, byte[] userVoucher, ETokenType tokenType,
            String[] domainList)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.tokenType = tokenType;
        this.domainList = domainList;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSsoTokenRequest _r = null;
        if(rhs instanceof GetSsoTokenRequest)
        {
            _r = (GetSsoTokenRequest)rhs;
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
            // The voucher is compared by content, not by reference, so two requests carrying equal
            // bytes in different arrays are equal. Two null vouchers also compare as equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(tokenType != _r.tokenType && (tokenType == null || _r.tokenType == null || !tokenType.equals(_r.tokenType)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(domainList, _r.domainList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSsoTokenRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, tokenType);
        __h = IceInternal.HashUtil.hashAdd(__h, domainList);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the userVoucher and domainList arrays with the original, so writing
            // into either array through one object affects both.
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
        // This requires a non-null tokenType. The full constructor accepts null, and a request
        // built that way fails here.
        tokenType.__write(__os);
        Ice.StringSeqHelper.write(__os, domainList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        tokenType = ETokenType.__read(__is);
        domainList = Ice.StringSeqHelper.read(__is);
    }

    public static final long serialVersionUID = -1642056778L;
}
