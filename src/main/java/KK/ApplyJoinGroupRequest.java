/*
 * Holds a join request: three ints, a byte array, a string and a string-to-string map. __write and
 * __read move them over an Ice stream in one fixed order. Sequence and map fields go through their
 * helper classes rather than direct stream calls. equals compares the byte array by content and
 * the map by entries. clone is shallow, so a clone shares the same array and map with the
 * original.
 */
package KK;

public class ApplyJoinGroupRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int groupId;

    public String comment;

    public java.util.Map<String, String> ext;

    public ApplyJoinGroupRequest()
    {
    }

    /**
     * Stores the array and map references themselves, so later changes the caller makes to either
     * show up in this object.
     */
    public ApplyJoinGroupRequest(int deviceID, int userID, byte[] userVoucher, int groupId, String comment, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupId = groupId;
        this.comment = comment;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ApplyJoinGroupRequest _r = null;
        if(rhs instanceof ApplyJoinGroupRequest)
        {
            _r = (ApplyJoinGroupRequest)rhs;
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
            // Arrays.equals compares element by element; two null arrays are equal, but null and
            // an empty array are not.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(groupId != _r.groupId)
            {
                return false;
            }
            if(comment != _r.comment && (comment == null || _r.comment == null || !comment.equals(_r.comment)))
            {
                return false;
            }
            // Map equality is by entries, so two different map objects holding the same key-value
            // pairs match.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // The same six fields as equals are mixed in, after the type name, in declaration order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ApplyJoinGroupRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupId);
        __h = IceInternal.HashUtil.hashAdd(__h, comment);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: userVoucher and ext are shared, so mutating either through the
            // clone also changes the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        // The byte array and map are written by their helpers, in the same positions __read
        // expects them.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(groupId);
        __os.writeString(comment);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        // Each read assigns a fresh value from the stream, so the old array and map are dropped
        // rather than refilled.
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupId = __is.readInt();
        comment = __is.readString();
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks this id, so changing it breaks reading instances serialized
     * earlier.
     */
    public static final long serialVersionUID = -682135021L;
}
