/*
 * Holds three int IDs (device, user, corp), a byte-array userVoucher and an account string. equals
 * compares the ints directly, the voucher by content with Arrays.equals and the account
 * null-safely; hashCode folds in a type-ID string then each field; clone is shallow, so the
 * voucher array is shared. __write and __read move the fields over an Ice BasicStream as three
 * ints, a byte sequence and a string.
 */
package KK;

import Ice.ByteSeqHelper;

public class GetFileServerInfoRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public int corpID;

    public byte[] userVoucher;

    public String account;

    public GetFileServerInfoRequest()
    {
    }

    public GetFileServerInfoRequest(int deviceID, int userID, int corpID, byte[] userVoucher, String account)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.corpID = corpID;
        this.userVoucher = userVoucher;
        this.account = account;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetFileServerInfoRequest _r = null;
        if(rhs instanceof GetFileServerInfoRequest)
        {
            _r = (GetFileServerInfoRequest)rhs;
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
            if(corpID != _r.corpID)
            {
                return false;
            }
            // Two vouchers with the same bytes in different arrays are equal; null equals only
            // null, and an empty array is not equal to null.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(account != _r.account && (account == null || _r.account == null || !account.equals(_r.account)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetFileServerInfoRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, account);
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
        }
        return o;
    }

    /**
     * Field order on the wire is deviceID, userID, corpID, voucher, account; since the three ints
     * are adjacent and unlabeled, swapping two of them here or in __read silently swaps their
     * values rather than failing.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        __os.writeInt(corpID);
        ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(account);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        corpID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        account = __is.readString();
    }

    public static final long serialVersionUID = -1399485492L;
}
