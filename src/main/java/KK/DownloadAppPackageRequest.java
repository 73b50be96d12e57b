/*
 * Holds a request for a byte range of one package, sent for a given device and user with voucher
 * bytes. Equality, hashing, shallow cloning and stream marshaling all cover the same six fields.
 * __write and __read must list those fields in the same order, because the stream carries no field
 * names.
 */
package KK;

public class DownloadAppPackageRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    /**
     * equals compares this field by content through Arrays.equals, so two requests whose voucher
     * arrays are separate but hold identical bytes are equal.
     */
    public byte[] userVoucher;

    public int pkgID;

    /**
     * startByte and endByte are 64-bit here, while DownloadAppPackageResponse holds its offsets as
     * int.
     */
    public long startByte;

    public long endByte;

    public DownloadAppPackageRequest()
    {
    }

    /**
     * Stores the voucher array reference as given rather than a copy, so later edits to that array
     * by the caller show in this request.
     */
    public DownloadAppPackageRequest(int deviceID, int userID, byte[] userVoucher, int pkgID, long startByte, long endByte)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.pkgID = pkgID;
        this.startByte = startByte;
        this.endByte = endByte;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // A null or foreign rhs leaves r null and falls through to false.
        DownloadAppPackageRequest r = null;
        if(rhs instanceof DownloadAppPackageRequest)
        {
            r = (DownloadAppPackageRequest)rhs;
        }

        if(r != null)
        {
            if(deviceID != r.deviceID)
            {
                return false;
            }
            if(userID != r.userID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(userVoucher, r.userVoucher))
            {
                return false;
            }
            if(pkgID != r.pkgID)
            {
                return false;
            }
            if(startByte != r.startByte)
            {
                return false;
            }
            if(endByte != r.endByte)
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
        // The type name is folded in before the fields, so it feeds the hash along with them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DownloadAppPackageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, pkgID);
        __h = IceInternal.HashUtil.hashAdd(__h, startByte);
        __h = IceInternal.HashUtil.hashAdd(__h, endByte);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields shallowly, so the clone shares userVoucher with the
            // original; the catch cannot fire because the class implements Cloneable.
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
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(pkgID);
        __os.writeLong(startByte);
        __os.writeLong(endByte);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        pkgID = __is.readInt();
        startByte = __is.readLong();
        endByte = __is.readLong();
    }

    /**
     * Pins the Java serialization identity of the class.
     */
    public static final long serialVersionUID = 1163625190L;
}
