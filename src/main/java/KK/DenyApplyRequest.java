/*
 * Carries a device ID, user ID, byte-array voucher, notify ID, a free-text comment and an extra
 * string map, with value equality, hashing, shallow cloning and Ice stream encoding. Field order
 * is fixed: __write emits deviceID, userID, voucher, notifyId, comment, ext and __read reads them
 * back in that sequence, so inserting a field means editing both methods at the same position.
 */
package KK;

import java.util.Map;

/**
 * app审批拒绝.
 **/

public class DenyApplyRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int notifyId;

    /**
     * Compared by content; a null comment equals only a null comment, so null and "" differ.
     */
    public String comment;

    public Map<String, String> ext;

    public DenyApplyRequest()
    {
    }

    public DenyApplyRequest(int deviceID, int userID, byte[] userVoucher, int notifyId, String comment,
                            Map<String, String> ext)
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
        DenyApplyRequest r = null;
        if(rhs instanceof DenyApplyRequest)
        {
            r = (DenyApplyRequest)rhs;
        }

        if(r != null)
        {
            if(this.deviceID != r.deviceID)
            {
                return false;
            }
            if(this.userID != r.userID)
            {
                return false;
            }
            // Voucher equality is by byte content; for example vouchers {1,2} and a separate array
            // {1,2} match, while {1,2} and {1,2,0} do not.
            if(!java.util.Arrays.equals(this.userVoucher, r.userVoucher))
            {
                return false;
            }
            if(this.notifyId != r.notifyId)
            {
                return false;
            }
            if(this.comment != r.comment)
            {
                if(this.comment == null || r.comment == null || !this.comment.equals(r.comment))
                {
                    return false;
                }
            }
            if(this.ext != r.ext)
            {
                if(this.ext == null || r.ext == null || !this.ext.equals(r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DenyApplyRequest");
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
            // Shallow copy: the voucher array and ext map stay shared with the source, while the
            // comment String is immutable, so sharing it cannot let one object change the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: this class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(notifyId);
        // comment sits between notifyId and ext in the stream, and readers must take it from the
        // same slot.
        __os.writeString(comment);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        notifyId = __is.readInt();
        comment = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -476174108L;
}
