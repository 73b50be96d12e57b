/*
 * Holds an eight-field request, including two byte arrays and two long values, and converts it to
 * and from an Ice stream with value equality, hashing and shallow copying. __write emits the
 * fields in declaration order, and __read reads them back in that same order. Ints take four bytes
 * and longs eight, and each byte array is written as a size followed by its bytes.
 */
package KK;

/**
 * Same leading layout as EndResUpTaskRequest: deviceID, userID, appID, then userVoucher.
 */
public class UpRes6Request implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public int appID;

    public byte[] userVoucher;

    public int resourceID;

    /**
     * Kept as long, so it is written with writeLong and must be read with readLong; changing it to
     * int would shift every later field on the wire.
     */
    public long startBytes;

    public long endBytes;

    public byte[] content;

    public UpRes6Request()
    {
    }

    public UpRes6Request(int deviceID, int userID, int appID, byte[] userVoucher, int resourceID, long startBytes, long endBytes, byte[] content)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.appID = appID;
        this.userVoucher = userVoucher;
        this.resourceID = resourceID;
        this.startBytes = startBytes;
        this.endBytes = endBytes;
        this.content = content;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UpRes6Request _r = null;
        if(rhs instanceof UpRes6Request)
        {
            _r = (UpRes6Request)rhs;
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
            if(appID != _r.appID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(resourceID != _r.resourceID)
            {
                return false;
            }
            if(startBytes != _r.startBytes)
            {
                return false;
            }
            if(endBytes != _r.endBytes)
            {
                return false;
            }
            // content is compared by element like userVoucher, so copies of the same byte data are
            // equal even when the arrays are distinct objects.
            if(!java.util.Arrays.equals(content, _r.content))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UpRes6Request");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, resourceID);
        __h = IceInternal.HashUtil.hashAdd(__h, startBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, endBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The shallow copy shares both the userVoucher and content arrays with the original,
            // so writing into either array through the copy changes the original too.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        __os.writeInt(appID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(resourceID);
        __os.writeLong(startBytes);
        __os.writeLong(endBytes);
        Ice.ByteSeqHelper.write(__os, content);
    }

    /**
     * Assigns each field from the stream in place, overwriting any values the instance held; the
     * order must mirror __write exactly.
     */
    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        appID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        resourceID = __is.readInt();
        startBytes = __is.readLong();
        endBytes = __is.readLong();
        content = Ice.ByteSeqHelper.read(__is);
    }

    /**
     * Serial version for java.io serialization; it has no bearing on the Ice stream encoding done
     * by __write and __read.
     */
    public static final long serialVersionUID = 2040672819L;
}
