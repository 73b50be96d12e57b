/*
 * Holds the six fields of a request that agrees to an apply notification, as an Ice struct that
 * can be cloned, compared and marshaled. __write and __read move the fields through an Ice
 * BasicStream. Both must use the same field order, because nothing on the wire says which field is
 * which. equals and hashCode cover all six fields, so requests built from the same values work as
 * the same map key.
 */
package KK;

import Ice.ByteSeqHelper;

public class AgreeApplyRequest implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Changing this value makes Java serialization reject instances written under the old value.
     */
    public static final long serialVersionUID = -562149626L;

    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int notifyId;

    public String comment;

    public java.util.Map<String, String> ext;

    /**
     * Leaves deviceID, userID and notifyId at zero and userVoucher, comment and ext null.
     */
    public AgreeApplyRequest()
    {
    }

    public AgreeApplyRequest(int deviceID, int userID, byte[] userVoucher, int notifyId, String comment, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.notifyId = notifyId;
        this.comment = comment;
        this.ext = ext;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AgreeApplyRequest r = null;
        if(rhs instanceof AgreeApplyRequest)
        {
            r = (AgreeApplyRequest)rhs;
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
            // Arrays.equals compares the bytes one by one and counts two null arrays as equal.
            if(!java.util.Arrays.equals(userVoucher, r.userVoucher))
            {
                return false;
            }
            if(notifyId != r.notifyId)
            {
                return false;
            }
            // Passes when both refer to the same string, both null included; otherwise comment
            // must be non-null and equal by content.
            if(comment != r.comment && (comment == null || !comment.equals(r.comment)))
            {
                return false;
            }
            if(ext != r.ext && (ext == null || !ext.equals(r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int
    hashCode()
    {
        // Starts from 5381, then mixes in the type ID and each field in the order equals checks
        // them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AgreeApplyRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, notifyId);
        __h = IceInternal.HashUtil.hashAdd(__h, comment);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow, so the clone and the original share the userVoucher array and
            // the ext map.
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
        // The order is deviceID, userID, userVoucher, notifyId, comment, ext; __read consumes the
        // fields in exactly this sequence.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(notifyId);
        __os.writeString(comment);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        notifyId = __is.readInt();
        comment = __is.readString();
        ext = ExtMapHelper.read(__is);
    }
}
