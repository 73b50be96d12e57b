/*
 * Carries a request to create a resource upload task with a 32-bit total size: device, user and
 * app IDs, voucher bytes, the byte count and a file save type. __write and __read pass the fields
 * over an Ice stream in declaration order, and each read mirrors one write. equals, hashCode and a
 * shallow clone cover the same six fields.
 */
package KK;

import Ice.ByteSeqHelper;

import java.io.Serializable;

public class CreateResUpTaskRequest implements java.lang.Cloneable, Serializable
{
    public CreateResUpTaskRequest()
    {
    }

    /**
     * totalBytes is an int, so its range tops out at 2,147,483,647. A 3,000,000,000-byte size does
     * not fit here, unlike in CreateResUpTask6Request, where the field is a long.
     */
    public CreateResUpTaskRequest(int deviceID, int userID, int appID, byte[] userVoucher, int totalBytes, EFileType fileSaveType)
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
        CreateResUpTaskRequest _r = null;
        if(rhs instanceof CreateResUpTaskRequest)
        {
            _r = (CreateResUpTaskRequest)rhs;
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateResUpTaskRequest");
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
        // writeInt puts four bytes on the stream where CreateResUpTask6Request writes eight, so
        // the two layouts differ from this field on.
        __os.writeInt(totalBytes);
        // fileSaveType must be non-null, or this call throws a NullPointerException.
        fileSaveType.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        appID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        // This must be readInt to match the four-byte write; reading a long here would consume
        // bytes belonging to the file type.
        totalBytes = __is.readInt();
        fileSaveType = EFileType.__read(__is);
    }

    public int deviceID;

    public int userID;

    public int appID;

    public byte[] userVoucher;

    public int totalBytes;

    public EFileType fileSaveType;

    /**
     * Changing this value makes Java serialization reject objects serialized under the old value.
     */
    public static final long serialVersionUID = -587376270L;
}
