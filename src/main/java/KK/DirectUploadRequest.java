/*
 * Holds an upload request (three int IDs, voucher and content byte arrays, a URI and an EFileType
 * save mode) and moves it through an Ice stream with __write and __read in one shared field order.
 * equals and hashCode both cover all seven fields, so equal requests hash alike. clone makes a
 * shallow copy, and the enum field is encoded through EFileType's own stream methods.
 */
package KK;

public class DirectUploadRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public int appID;

    public byte[] userVoucher;

    public byte[] content;

    public String uri;

    public EFileType fileSaveType;

    public DirectUploadRequest()
    {
    }

    public DirectUploadRequest(int deviceID, int userID, int appID, byte[] userVoucher, byte[] content, String uri, EFileType fileSaveType)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.appID = appID;
        this.userVoucher = userVoucher;
        this.content = content;
        this.uri = uri;
        this.fileSaveType = fileSaveType;
    }

    /**
     * Checks the fields in declaration order and returns false at the first mismatch. Both byte
     * arrays are compared by content, not identity. uri and fileSaveType are equal when both are
     * null or both hold equal values. Any object that is not a DirectUploadRequest, null included,
     * gives false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DirectUploadRequest _r = null;
        if(rhs instanceof DirectUploadRequest)
        {
            _r = (DirectUploadRequest)rhs;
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
            if(!java.util.Arrays.equals(content, _r.content))
            {
                return false;
            }
            if(uri != _r.uri && (uri == null || _r.uri == null || !uri.equals(_r.uri)))
            {
                return false;
            }
            if(fileSaveType != _r.fileSaveType && (fileSaveType == null || _r.fileSaveType == null || !fileSaveType.equals(_r.fileSaveType)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Folds the type name and then each field into a fixed seed, covering the same fields that
        // equals compares so equal requests produce equal hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DirectUploadRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        __h = IceInternal.HashUtil.hashAdd(__h, uri);
        __h = IceInternal.HashUtil.hashAdd(__h, fileSaveType);
        return __h;
    }

    public java.lang.Object clone()
    {
        // The copy is shallow: userVoucher and content stay shared between the clone and this
        // object, so editing the bytes in one edits the other.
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
        // Writes the fields in the order that __read expects; both methods must change together or
        // every field after the change is misread.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        __os.writeInt(appID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        Ice.ByteSeqHelper.write(__os, content);
        __os.writeString(uri);
        // fileSaveType is dereferenced here, so it must be set before writing; a null value throws
        // NullPointerException at this point.
        fileSaveType.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        appID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        content = Ice.ByteSeqHelper.read(__is);
        uri = __is.readString();
        // EFileType.__read accepts only 0 or 1 and throws Ice.MarshalException for any other
        // value, so a bad save mode aborts the whole read.
        fileSaveType = EFileType.__read(__is);
    }

    public static final long serialVersionUID = -1658205649L;
}
