/*
 * Holds a batch request: two ints, a byte array, a string array and a string-to-string map.
 * __write and __read move these over an Ice stream in one fixed order, using helper classes for
 * the sequence and map fields. equals compares both arrays by content and the map by entries.
 * clone is shallow, so a clone shares the arrays and the map with the original.
 */
package KK;

public class BatchCheckResValidRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String[] uris;

    public java.util.Map<String, String> ext;

    public BatchCheckResValidRequest()
    {
    }

    /**
     * Keeps references to the caller's arrays and map instead of copying them.
     */
    public BatchCheckResValidRequest(int deviceID, int userID, byte[] userVoucher, String[] uris, java.util.Map<String, String> ext)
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
        BatchCheckResValidRequest _r = null;
        if(rhs instanceof BatchCheckResValidRequest)
        {
            _r = (BatchCheckResValidRequest)rhs;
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
            // Byte arrays match element by element; two nulls are equal, but null and an empty
            // array are not.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            // String arrays match only with the same length and equal strings at each position, so
            // the same uris in another order are unequal.
            if(!java.util.Arrays.equals(uris, _r.uris))
            {
                return false;
            }
            // Maps match by their entries, so two different map objects with the same pairs are
            // equal.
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
        // Seeded with 5381 and the type name, then the five fields in the order equals compares
        // them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::BatchCheckResValidRequest");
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
            // The copy is shallow, so changing userVoucher, uris or ext through the clone also
            // changes the original.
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
        // The two ints come first, then the byte array, string array and map through their
        // helpers; __read depends on this exact order.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        Ice.StringSeqHelper.write(__os, uris);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        // Each helper read returns a new value from the stream, replacing the earlier array or
        // map.
        userVoucher = Ice.ByteSeqHelper.read(__is);
        uris = Ice.StringSeqHelper.read(__is);
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks this id, so changing it rejects earlier serialized data.
     */
    public static final long serialVersionUID = -1383859511L;
}
