/*
 * Holds a request made of a device ID, a user ID, a voucher byte array and a QR code string, and
 * converts it to and from an Ice BasicStream. Equality and hashing cover all four fields. __write
 * and __read must use the same field order, so that a value written by one side reads back intact
 * on the other.
 */
package KK;

public class QRCodeBindRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String qrCode;

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // A null rhs or an object of another type leaves _r null, so the method falls through to
        // return false.
        QRCodeBindRequest _r = null;
        if(rhs instanceof QRCodeBindRequest)
        {
            _r = (QRCodeBindRequest)rhs;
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
            // Arrays.equals compares the voucher bytes by content, and two null arrays count as
            // equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            // Null-safe string test: the strings match when they are the same reference, including
            // both null; otherwise both must be non-null and equal.
            if(qrCode != _r.qrCode && (qrCode == null || _r.qrCode == null || !qrCode.equals(_r.qrCode)))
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
        // Mixing in the type ID string first keeps the hashes of other record types with identical
        // field values apart.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QRCodeBindRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, qrCode);
        return __h;
    }

    public QRCodeBindRequest()
    {
    }

    public QRCodeBindRequest(int deviceID, int userID, byte[] userVoucher, String qrCode)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.qrCode = qrCode;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields shallowly, so the clone shares the same userVoucher array
            // with the original.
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
        // The voucher goes out as an Ice byte sequence between the two ints and the string, which
        // is the position __read expects it in.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(qrCode);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        qrCode = __is.readString();
    }

    public static final long serialVersionUID = 59838067L;
}
