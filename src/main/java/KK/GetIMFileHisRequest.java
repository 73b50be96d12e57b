/*
 * Bundles five query fields (device, user, a byte voucher, a file id and a 64-bit lastUpdate) into
 * a value object that Ice writes out with __write and rebuilds with __read. equals and hashCode
 * both walk the fields in declaration order and compare the voucher by content, so an instance can
 * be used as a hash key. clone gives a shallow copy.
 */
package KK;

/**
 * Request struct carrying the caller's query fields.
 */
public class GetIMFileHisRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    /**
     * equals compares this array by content, so two distinct arrays both holding {1, 2} count as
     * equal. A clone points at the same array as the original, so changing its bytes shows through
     * both objects.
     */
    public byte[] userVoucher;

    public int fileId;

    public long lastUpdate;

    public GetIMFileHisRequest()
    {
    }

    public GetIMFileHisRequest(int deviceID, int userID, byte[] userVoucher, int fileId, long lastUpdate)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.fileId = fileId;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Returns false for null or for an object that is not a GetIMFileHisRequest, and stops at the
     * first field that differs.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetIMFileHisRequest _r = null;
        if(rhs instanceof GetIMFileHisRequest)
        {
            _r = (GetIMFileHisRequest)rhs;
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
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(fileId != _r.fileId)
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Starts from 5381, mixes in the type id string, then each field in turn. Equal objects
        // hash alike only while this list holds the same fields as equals.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetIMFileHisRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, fileId);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies field values only, so userVoucher is shared with the copy. The
            // catch cannot run because the class implements Cloneable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        // Wire layout is int, int, byte sequence, int, long. The reader decodes by position, so
        // reordering these lines without the same change in __read assigns every later field the
        // wrong bytes.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(fileId);
        __os.writeLong(lastUpdate);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        fileId = __is.readInt();
        lastUpdate = __is.readLong();
    }

    /**
     * Java serialization checks this value, and changing it makes previously serialized instances
     * fail to load.
     */
    public static final long serialVersionUID = 1652499000L;
}
