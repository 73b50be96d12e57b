/*
 * Holds a device ID, a user ID, a voucher byte array, a session ID, a message ID and an ext map,
 * and moves them to and from an Ice stream. The voucher sits between the user ID and the session
 * ID on the wire, so __write and __read must keep that exact sequence. equals compares the voucher
 * by content, and clone shares the array and map with the copy.
 */
package KK;

public class GetMessage6eRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int sessionID;

    public int msgID;

    public java.util.Map<String, String> ext;

    public GetMessage6eRequest()
    {
    }

    public GetMessage6eRequest(int deviceID, int userID, byte[] userVoucher, int sessionID, int msgID, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.sessionID = sessionID;
        this.msgID = msgID;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetMessage6eRequest _r = null;
        if(rhs instanceof GetMessage6eRequest)
        {
            _r = (GetMessage6eRequest)rhs;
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
            // Content comparison: distinct arrays with the same bytes match, and both null match.
            // One null against an empty array does not match.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(sessionID != _r.sessionID)
            {
                return false;
            }
            if(msgID != _r.msgID)
            {
                return false;
            }
            // Same null-safe pattern as the other reference fields. It falls through to Map.equals
            // only when both maps are non-null and distinct.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        // Every field that equals compares is fed in here, in the same order, keeping hashCode
        // consistent with equals.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetMessage6eRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Cannot throw, because the class implements Cloneable. The catch only satisfies the
            // checked-exception rule.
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
        // The voucher array goes through the Ice byte-sequence helper. sessionID is written only
        // after it.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(sessionID);
        __os.writeInt(msgID);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        // It must be read back at the same point, or sessionID and msgID would be decoded from the
        // wrong bytes.
        userVoucher = Ice.ByteSeqHelper.read(__is);
        sessionID = __is.readInt();
        msgID = __is.readInt();
        ext = KK.ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1835344302L;
}
