/*
 * Holds the inputs of a user search (device, user and voucher of the caller, a search key, a
 * source string and a count) and moves them to and from an Ice BasicStream. __write and __read
 * walk the fields in one fixed order, and that order is the wire layout both ends must share.
 * equals, hashCode and clone let instances act as plain values.
 */
package KK;

public class SearchUserRequest implements Cloneable,java.io.Serializable
{
    public int deviceID;

    public int userID;

    /**
     * Compared by content in equals, not by reference, so two separate arrays with the same bytes
     * match.
     */
    public byte[] userVoucher;

    public String searchKey;

    public String source;

    public int count;

    /**
     * Leaves every field at its Java default (zeros and nulls); __read then fills each one in.
     */
    public SearchUserRequest()
    {
    }

    public SearchUserRequest(int deviceID, int userID, byte[] userVoucher, String searchKey, String source, int count)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.searchKey = searchKey;
        this.source = source;
        this.count = count;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // A null rhs or one of another type leaves _r null, and the method falls through to return
        // false.
        SearchUserRequest _r = null;
        if(rhs instanceof SearchUserRequest)
        {
            _r = (SearchUserRequest)rhs;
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
            // Two null strings count as equal here; a null against a non-null string does not.
            if(searchKey != _r.searchKey && (searchKey == null || _r.searchKey == null || !searchKey.equals(_r.searchKey)))
            {
                return false;
            }
            if(source != _r.source && (source == null || _r.source == null || !source.equals(_r.source)))
            {
                return false;
            }
            if(count != _r.count)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int
    hashCode()
    {
        // Starts from a fixed seed, mixes in the scoped type name, then each field in the same
        // order that equals checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SearchUserRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, searchKey);
        __h = IceInternal.HashUtil.hashAdd(__h, source);
        __h = IceInternal.HashUtil.hashAdd(__h, count);
        return __h;
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields one by one, so the clone shares the userVoucher array
            // with this object.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Must stay in the same order as __read; swapping two writes would make the reader put
        // values into the wrong fields.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(searchKey);
        __os.writeString(source);
        __os.writeInt(count);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        searchKey = __is.readString();
        source = __is.readString();
        count = __is.readInt();
    }

    /**
     * Changing this value makes instances serialized with java.io before the change fail to
     * deserialize.
     */
    public static final long serialVersionUID = 1071184810L;
}
