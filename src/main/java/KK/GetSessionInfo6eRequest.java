/*
 * Requests session information for a list of session ids, sent with the caller's device id, user
 * id and credential bytes plus an extension map. __write and __read marshal the five fields in
 * declaration order, so both must change together and match the peer's layout. equals compares the
 * byte and int arrays element by element and the map by its entries.
 */
package KK;

/**
 * 获取聊天会话信息请求 
 **/
public class GetSessionInfo6eRequest implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 请求发起者的设备id
     **/
    public int deviceID;

    /**
     * 请求发起者的用户id
     **/
    public int userID;

    /**
     * 请求发起者的身份认证凭据
     **/
    public byte[] userVoucher;

    /**
     * 需要获取的sessionid列表
     **/
    public int[] sessionIDList;

    /**
     * 扩展字段
     **/
    public java.util.Map<String, String> ext;

    public GetSessionInfo6eRequest()
    {
    }

    public GetSessionInfo6eRequest(int deviceID, int userID, byte[] userVoucher, int[] sessionIDList, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.sessionIDList = sessionIDList;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSessionInfo6eRequest r = null;
        if(rhs instanceof GetSessionInfo6eRequest)
        {
            r = (GetSessionInfo6eRequest)rhs;
        }

        if(r != null)
        {
            if(this.deviceID != r.deviceID)
            {
                return false;
            }
            if(this.userID != r.userID)
            {
                return false;
            }
            // Vouchers with the same bytes are equal even when they are different array objects,
            // and two null vouchers are equal as well.
            if(!java.util.Arrays.equals(this.userVoucher, r.userVoucher))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.sessionIDList, r.sessionIDList))
            {
                return false;
            }
            if(this.ext != r.ext)
            {
                if(this.ext == null || r.ext == null || !this.ext.equals(r.ext))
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
        // Starts from 5381 and folds in the type name, then each field in declaration order, so
        // the type name shapes every hash of this type.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSessionInfo6eRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the clone shares the voucher, the id array and the ext map with
            // this object, so mutating one shows in the other.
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
        // The id list goes between the voucher and ext, and the stream carries no field names, so
        // the reader depends only on this order.
        Ice.IntSeqHelper.write(__os, sessionIDList);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        sessionIDList = Ice.IntSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Serialization id for java.io.Serializable; changing it breaks reading back instances
     * serialized earlier.
     */
    public static final long serialVersionUID = -1093048328L;
}
