/*
 * Holds one app-package query: a device ID, a user ID, voucher bytes and the app IDs whose
 * packages are wanted. equals and hashCode treat the arrays by content, and clone is shallow.
 * __write and __read lay out the four fields in a single order that the sender and receiver must
 * agree on.
 */
package KK;

public class QueryAppPackageRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int[] appIDList;

    public QueryAppPackageRequest()
    {
    }

    /**
     * Keeps the caller's arrays by reference rather than copying them.
     */
    public QueryAppPackageRequest(int deviceID, int userID, byte[] userVoucher, int[] appIDList)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.appIDList = appIDList;
    }

    /**
     * Two instances are equal only when both ints match and both arrays hold the same elements.
     * Two null arrays match, while null against an empty array does not. Any other type gives
     * false.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QueryAppPackageRequest _r = null;
        if(rhs instanceof QueryAppPackageRequest)
        {
            _r = (QueryAppPackageRequest)rhs;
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
            if(!java.util.Arrays.equals(appIDList, _r.appIDList))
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
        // The hash is built from a 5381 seed and the type id, then the fields in the same order
        // that equals uses.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryAppPackageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, appIDList);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Fields are copied shallowly, so changing userVoucher or appIDList through the clone
            // also changes the original.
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
        // Wire order is int, int, byte sequence, int sequence. __read mirrors it line for line, so
        // reordering one side alone breaks decoding.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        Ice.IntSeqHelper.write(__os, appIDList);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        appIDList = Ice.IntSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1057515436L;
}
