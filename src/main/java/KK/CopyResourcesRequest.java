/*
 * Packs a deviceID, a userID, a userVoucher byte array, an array of uris and an ext string map
 * into one request value. equals compares the two arrays by content and the map by Map.equals, and
 * hashCode mixes the same five fields so equal requests hash alike. __write and __read share one
 * field order that both sides must keep.
 */
package KK;

/**
 * 拷贝资源请求
 **/
public class CopyResourcesRequest implements Cloneable, java.io.Serializable
{
    /**
     * 设备ID
     **/
    public int deviceID;

    /**
     * 用户ID
     **/
    public int userID;

    /**
     * 用户凭证信息
     **/
    public byte[] userVoucher;

    /**
     * KK URI的列表
     **/
    public String[] uris;

    /**
     * 扩展字段
     **/
    public java.util.Map<String, String> ext;

    public CopyResourcesRequest()
    {
    }

    public CopyResourcesRequest(int deviceID, int userID, byte[] userVoucher, String[] uris, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.uris = uris;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CopyResourcesRequest _r = null;
        if(rhs instanceof CopyResourcesRequest)
        {
            _r = (CopyResourcesRequest)rhs;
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
            // userVoucher and uris compare by content; two distinct arrays holding the same bytes
            // or strings in the same order count as equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(!java.util.Arrays.equals(uris, _r.uris))
            {
                return false;
            }
            // The ext maps match when both are null, the same object, or equal by Map.equals,
            // which ignores entry order.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CopyResourcesRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, uris);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: userVoucher, uris and ext are shared with the original, not
            // duplicated.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        // The sequences follow the two ints; __read consumes them in this same order, so swapping
        // any two lines on one side misreads every field after them.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        Ice.StringSeqHelper.write(__os, uris);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        uris = Ice.StringSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Changing this value stops Java serialization from reading instances stored with the old
     * value.
     */
    public static final long serialVersionUID = -153623523L;
}
