/*
 * Groups a device id, a user id, voucher bytes and a content string, and encodes them to or from
 * an Ice BasicStream in that field order. equals and hashCode use the same four fields, comparing
 * the voucher by its bytes.
 */
package KK;

import Ice.ByteSeqHelper;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

/**
 * 指纹签到请求
 * 
 */
public class FingerprintSignRequest implements Cloneable, java.io.Serializable
{
    /**
     * 终端编号
     */
    public int deviceID;

    /**
     * 用户编号
     */
    public int userID;

    /**
     * 用户凭证
     */
    public byte[] userVoucher;

    /**
     * 签到内容
     */
    public String content;

    /**
     * There is no default to set here, unlike the requests with an enum field, because every field
     * is an int, a byte array or a String.
     */
    public FingerprintSignRequest()
    {
    }

    public FingerprintSignRequest(int deviceID, int userID, byte[] userVoucher, String content)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.content = content;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        FingerprintSignRequest _r = null;
        if(rhs instanceof FingerprintSignRequest)
        {
            _r = (FingerprintSignRequest)rhs;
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
            // Voucher arrays match by content through Arrays.equals; two null vouchers count as
            // equal, but a null against an empty array does not.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(content != _r.content)
            {
                if(content == null || _r.content == null || !content.equals(_r.content))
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
        __h = HashUtil.hashAdd(__h, "::KK::FingerprintSignRequest");
        __h = HashUtil.hashAdd(__h, deviceID);
        __h = HashUtil.hashAdd(__h, userID);
        __h = HashUtil.hashAdd(__h, userVoucher);
        __h = HashUtil.hashAdd(__h, content);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the userVoucher array, so changing a byte through one object shows
            // in the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(content);
    }

    public void __read(BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        // The voucher is read by ByteSeqHelper between userID and content, mirroring __write;
        // reordering either side would assign values to the wrong fields.
        userVoucher = ByteSeqHelper.read(__is);
        content = __is.readString();
    }

    public static final long serialVersionUID = -143953816L;
}
