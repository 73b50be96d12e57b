/*
 * Carries a request to create a resource upload task whose total size is a 64-bit long. It holds
 * device, user and app IDs, voucher bytes, the byte count and an EFileType saying how the file is
 * saved. __write emits the fields in declaration order, and __read restores them in that same
 * order, getting the file type from EFileType's own static reader. equals and hashCode cover all
 * six fields; clone is shallow, so the voucher array is shared with the copy.
 */
package KK;

import Ice.ByteSeqHelper;

import java.io.Serializable;

public class CreateResUpTask6Request implements java.lang.Cloneable, Serializable
{
    public CreateResUpTask6Request()
    {
    }

    /**
     * totalBytes is a long here, so sizes above 2,147,483,647 bytes, such as a 3,000,000,000-byte
     * file, fit without overflow.
     */
    public CreateResUpTask6Request(int deviceID, int userID, int appID, byte[] userVoucher, long totalBytes, EFileType fileSaveType)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.appID = appID;
        this.userVoucher = userVoucher;
        this.totalBytes = totalBytes;
        this.fileSaveType = fileSaveType;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CreateResUpTask6Request _r = null;
        if(rhs instanceof CreateResUpTask6Request)
        {
            _r = (CreateResUpTask6Request)rhs;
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
            if(totalBytes != _r.totalBytes)
            {
                return false;
            }
            // The same-reference test lets two null file types match; a null on only one side
            // fails.
            if(fileSaveType != _r.fileSaveType)
            {
                if(fileSaveType == null || _r.fileSaveType == null || !fileSaveType.equals(_r.fileSaveType))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateResUpTask6Request");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, totalBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, fileSaveType);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        __os.writeInt(appID);
        ByteSeqHelper.write(__os, userVoucher);
        // writeLong puts eight bytes on the stream, so a peer must read this field with readLong
        // or every field after it shifts.
        __os.writeLong(totalBytes);
        // fileSaveType must be non-null, since __write is called on it directly.
        fileSaveType.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        appID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        totalBytes = __is.readLong();
        // The file type comes back as the value returned by EFileType.__read, not filled into an
        // existing object.
        fileSaveType = EFileType.__read(__is);
    }

    public int deviceID;

    public int userID;

    public int appID;

    public byte[] userVoucher;

    public long totalBytes;

    public EFileType fileSaveType;

    public static final long serialVersionUID = -802213180L;
}
