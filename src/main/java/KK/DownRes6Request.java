/*
 * Holds seven request fields: appID, deviceID, userID, a userVoucher byte array, resourceID, and
 * startBytes and endBytes. Equality and hashing cover every field, comparing the voucher by
 * content, and __write and __read encode the fields to an Ice stream in one fixed order.
 */
package KK;

public class DownRes6Request implements java.lang.Cloneable, java.io.Serializable
{
    public int appID;

    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int resourceID;

    public long startBytes;

    public long endBytes;

    /**
     * Leaves the numbers at zero and userVoucher null until set directly or filled by __read.
     */
    public DownRes6Request()
    {
    }

    public DownRes6Request(int appID, int deviceID, int userID, byte[] userVoucher, int resourceID, long startBytes, long endBytes)
    {
        this.appID = appID;
        this.deviceID = deviceID;
        this.userID = userID;
        // The array is stored by reference, not copied, so later changes to the caller's array
        // show in this object.
        this.userVoucher = userVoucher;
        this.resourceID = resourceID;
        this.startBytes = startBytes;
        this.endBytes = endBytes;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Any other type, or null, leaves r null and falls through to return false.
        DownRes6Request r = null;
        if(rhs instanceof DownRes6Request)
        {
            r = (DownRes6Request)rhs;
        }

        if(r != null)
        {
            if(appID != r.appID)
            {
                return false;
            }
            if(deviceID != r.deviceID)
            {
                return false;
            }
            if(userID != r.userID)
            {
                return false;
            }
            // Arrays.equals compares voucher contents; two null vouchers count as equal.
            if(!java.util.Arrays.equals(userVoucher, r.userVoucher))
            {
                return false;
            }
            if(resourceID != r.resourceID)
            {
                return false;
            }
            if(startBytes != r.startBytes)
            {
                return false;
            }
            if(endBytes != r.endBytes)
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
        // Seeds with 5381 and mixes in the type id before the fields; every field that equals
        // compares is mixed in, which keeps hashCode consistent with equals.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DownRes6Request");
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, resourceID);
        __h = IceInternal.HashUtil.hashAdd(__h, startBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, endBytes);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone is shallow, so the copy shares the same userVoucher array.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * appID leads on the wire, in the order the client fills the fields; __read follows it.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(appID);
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(resourceID);
        __os.writeLong(startBytes);
        __os.writeLong(endBytes);
    }

    /**
     * Must read fields in exactly the order __write wrote them; reading a long where an int was
     * written would misalign every later field.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        appID = __is.readInt();
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        resourceID = __is.readInt();
        startBytes = __is.readLong();
        endBytes = __is.readLong();
    }

    public static final long serialVersionUID = 924703218L;
}
