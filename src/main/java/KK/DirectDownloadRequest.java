/*
 * Holds a download request (three int IDs, a voucher byte array and a URI string) and moves it
 * through an Ice stream with __write and __read, which handle the fields in one fixed order.
 * equals and hashCode both use every field, so equal requests hash alike and can serve as map keys
 * as long as they are not changed after insertion. clone gives a shallow copy.
 */
package KK;

public class DirectDownloadRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public int appID;

    public byte[] userVoucher;

    public String uri;

    public DirectDownloadRequest()
    {
    }

    public DirectDownloadRequest(int deviceID, int userID, int appID, byte[] userVoucher, String uri)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.appID = appID;
        this.userVoucher = userVoucher;
        this.uri = uri;
    }

    /**
     * Compares field by field and stops at the first difference. The voucher bytes are compared by
     * content, so two distinct arrays holding the same bytes are equal. uri counts as equal when
     * both are null or both hold equal strings. null or an object of any other type gives false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DirectDownloadRequest _r = null;
        if(rhs instanceof DirectDownloadRequest)
        {
            _r = (DirectDownloadRequest)rhs;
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
            if(uri != _r.uri && (uri == null || _r.uri == null || !uri.equals(_r.uri)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Starts from a fixed seed and folds in the type name before the fields, so the name is
        // part of the result. The fields then follow in the same set that equals checks, which
        // keeps equal objects at equal hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DirectDownloadRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, uri);
        return __h;
    }

    public java.lang.Object clone()
    {
        // Object.clone copies field values only, so the copy shares the userVoucher array with
        // this object and a change to its bytes shows in both.
        java.lang.Object o = null;
        try
        {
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
        // The order (deviceID, userID, appID, voucher, uri) must match __read exactly; reordering
        // either side makes the reader take bytes meant for another field.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        __os.writeInt(appID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(uri);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        appID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        uri = __is.readString();
    }

    public static final long serialVersionUID = 1059133806L;
}
