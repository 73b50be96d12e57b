/*
 * Bundles a device ID, a user ID, a byte voucher and a URI into one value that can be compared,
 * hashed, copied and moved over an Ice stream. Callers fill the public fields directly or through
 * the full constructor, then call __write to put them on a stream. The receiving side creates an
 * empty instance and calls __read, which must take the fields in the same order __write put them.
 */
package KK;

import java.util.Arrays;

public class CheckResValidRequest implements Cloneable,  java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String uri;

    public CheckResValidRequest()
    {
    }

    public CheckResValidRequest(int deviceID, int userID, byte[] userVoucher, String uri)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.uri = uri;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CheckResValidRequest _r = null;
        if(rhs instanceof CheckResValidRequest)
        {
            _r = (CheckResValidRequest)rhs;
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
            // Compares voucher contents, not array identity, so two separate arrays both holding
            // {1, 2} count as equal; two null vouchers also match.
            if(!Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            // The reference check lets two null URIs match; a null URI against "a" fails the
            // reference check, reaches the null test and returns false.
            if(uri != _r.uri && (uri == null || !uri.equals(_r.uri)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        // Seeds the hash with the type id, so the result depends on the type as well as the
        // fields, which are then mixed in the same order equals checks them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CheckResValidRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, uri);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone makes a shallow copy, so the copy shares the same userVoucher array and
            // changing its bytes affects both objects. The catch cannot run because the class
            // implements Cloneable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The stream is positional with no field names: __read must take the two ints, the byte
        // sequence and the string in exactly this order, or every later field is misread.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(uri);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        uri = __is.readString();
    }

    /**
     * Java serialization checks this value, so changing it stops previously serialized instances
     * from being read back.
     */
    public static final long serialVersionUID = 2049889448L;
}
