/*
 * Represents a request that pairs the device ID, user ID and voucher with an identify string. It
 * can be compared, hashed, shallowly cloned and round-tripped through an Ice BasicStream. __write
 * emits the fields in declaration order, and __read must pull them back in that same order.
 */
package KK;

public class QueryCustomEmojiRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    /**
     * Defaults to null after the no-argument constructor, and it is written as a string by
     * __write.
     */
    public String identify;

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Any rhs that is not a QueryCustomEmojiRequest, including null, leaves _r null and yields
        // false.
        QueryCustomEmojiRequest _r = null;
        if(rhs instanceof QueryCustomEmojiRequest)
        {
            _r = (QueryCustomEmojiRequest)rhs;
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
            // Content comparison of the voucher bytes: two arrays holding the same bytes match
            // even when they are different objects.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            // Two null identify values are equal; one null and one non-null are not.
            if(identify != _r.identify && (identify == null || _r.identify == null || !identify.equals(_r.identify)))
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
        int __h = 5381;
        // Seeding with the type ID string makes this hash differ from another record type holding
        // the same four values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryCustomEmojiRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, identify);
        return __h;
    }

    public QueryCustomEmojiRequest()
    {
    }

    public QueryCustomEmojiRequest(int deviceID, int userID, byte[] userVoucher, String identify)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.identify = identify;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // super.clone copies the four fields as they are, so the voucher array is shared
            // rather than duplicated.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        // The byte sequence sits between the ints and the string, where __read expects it.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(identify);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        // Reading out of order would treat voucher bytes as a string or an int, so this order must
        // match __write exactly.
        userVoucher = Ice.ByteSeqHelper.read(__is);
        identify = __is.readString();
    }

    public static final long serialVersionUID = 1409932267L;
}
