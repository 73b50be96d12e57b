/*
 * Carries a group search request: device and user ids, an opaque byte voucher, a search key and a
 * string map named ext, encoded through an Ice stream. equals checks the voucher by content and
 * the map through Map.equals; hashCode folds the same five fields after the scoped type name.
 * __write and __read must keep the same field order, with ext last.
 */
package KK;

import Ice.ByteSeqHelper;

public class SearchGroupRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String searchKey;

    /**
     * Compared with Map.equals, which matches entries regardless of iteration order, so two maps
     * with the same key/value pairs are equal.
     */
    public java.util.Map<String, String> ext;

    public SearchGroupRequest()
    {
    }

    public SearchGroupRequest(int deviceID, int userID, byte[] userVoucher, String searchKey, 
            java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.searchKey = searchKey;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SearchGroupRequest _r = null;
        if(rhs instanceof SearchGroupRequest)
        {
            _r = (SearchGroupRequest)rhs;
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
            // Content comparison: equal bytes in separate arrays pass; null against a non-null
            // array fails.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(searchKey != _r.searchKey)
            {
                if(searchKey == null || _r.searchKey == null || !searchKey.equals(_r.searchKey))
                {
                    return false;
                }
            }
            if(ext != _r.ext)
            {
                // Same null rule as the strings: both null is equal, only one null is unequal.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SearchGroupRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, searchKey);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: voucher array and ext map are shared with the original, so edits to
            // either reach both objects.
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
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(searchKey);
        // ext is written last and __read reads it last; moving it shifts every later field.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        searchKey = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Serialization identifier; keep stable for stored instances.
     */
    public static final long serialVersionUID = -1705453196L;
}
