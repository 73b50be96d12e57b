/*
 * Carries a request that pairs a message id with a keyword: device and user ids, an opaque byte
 * voucher, the message id, the keyword and a string map named ext, moved through an Ice stream.
 * equals compares the voucher by content, the map by entries and the keyword null-safely, and
 * hashCode folds the same six fields in the same order. __write and __read must agree on a
 * sequence that places msgID between the voucher and the keyword.
 */
package KK;

import Ice.ByteSeqHelper;

public class SearchMessageReportRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    /**
     * Sits between the voucher and the keyword in the stream, so moving it in either __write or
     * __read breaks decoding.
     */
    public int msgID;

    public String keyword;

    public java.util.Map<String, String> ext;

    public SearchMessageReportRequest()
    {
    }

    public SearchMessageReportRequest(int deviceID, int userID, byte[] userVoucher, int msgID, String keyword, 
            java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.msgID = msgID;
        this.keyword = keyword;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SearchMessageReportRequest _r = null;
        if(rhs instanceof SearchMessageReportRequest)
        {
            _r = (SearchMessageReportRequest)rhs;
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
            // Arrays.equals makes voucher comparison content-based; two null vouchers compare
            // equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(msgID != _r.msgID)
            {
                return false;
            }
            // Reference check first lets both-null keywords match; only one null makes the objects
            // unequal.
            if(keyword != _r.keyword)
            {
                if(keyword == null || _r.keyword == null || !keyword.equals(_r.keyword))
                {
                    return false;
                }
            }
            // Map.equals ignores entry order, so maps holding the same pairs match.
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SearchMessageReportRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, keyword);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone shares the voucher array and ext map rather than copying them.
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
        // Wire order: two ints, byte sequence, int, string, map; __read below consumes the same
        // order.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(msgID);
        __os.writeString(keyword);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        msgID = __is.readInt();
        keyword = __is.readString();
        // Read last, matching its position in __write.
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization identifier; changing it invalidates previously serialized objects.
     */
    public static final long serialVersionUID = -502610339L;
}
