/*
 * Carries a request to delete one comment: device and user IDs, the user's voucher bytes, a kan
 * ID, a comment index and a map of extra values. __write and __read pass these six fields over an
 * Ice stream in declaration order, with the voucher between the user ID and the kan ID. equals
 * compares the fields in that order and stops at the first difference. hashCode mixes the same
 * fields, and clone copies them shallowly.
 */
package KK;

import Ice.ByteSeqHelper;

import java.io.Serializable;

public class DeleteKanCommentRequest implements java.lang.Cloneable, Serializable
{
    public DeleteKanCommentRequest()
    {
    }

    public DeleteKanCommentRequest(int deviceID, int userID, byte[] userVoucher, int kanID, int cmtIndex, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.kanID = kanID;
        this.cmtIndex = cmtIndex;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DeleteKanCommentRequest _r = null;
        if(rhs instanceof DeleteKanCommentRequest)
        {
            _r = (DeleteKanCommentRequest)rhs;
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
            // The voucher is compared by content, so a fresh array holding the same bytes as the
            // original still matches.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(kanID != _r.kanID)
            {
                return false;
            }
            // cmtIndex is compared only as an int, so two requests for the same kan but with
            // different comment indexes are unequal.
            if(cmtIndex != _r.cmtIndex)
            {
                return false;
            }
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DeleteKanCommentRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, cmtIndex);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Both the voucher array and the ext map are shared between the clone and the
            // original.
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
        ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(kanID);
        __os.writeInt(cmtIndex);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        // The voucher sequence sits between userID and kanID on the wire, so this read must stay
        // in the third position.
        userVoucher = ByteSeqHelper.read(__is);
        kanID = __is.readInt();
        cmtIndex = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int kanID;

    public int cmtIndex;

    public java.util.Map<String, String> ext;

    public static final long serialVersionUID = -2142495272L;
}
