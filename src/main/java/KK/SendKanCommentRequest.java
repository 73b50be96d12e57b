/*
 * Carries a device ID, a user ID and voucher bytes, plus a content-type int, a content string and
 * an attachment name. It supports value comparison, hashing, shallow cloning and Ice stream
 * marshalling. `__write` emits the fields in declaration order and `__read` restores them in that
 * same order, so the two must change together.
 */
package KK;

public class SendKanCommentRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    /**
     * 用户ID
     **/
    public int userID;

    /**
     * 用户的凭证
     **/
    public byte[] userVoucher;

    /**
     * 内容类型
     **/
    public int contentType;

    /**
     * 评论内容
     **/
    public String content;

    /**
     * 附件名字，若是有附件的话
     **/
    public String attachmentName;

    public SendKanCommentRequest()
    {
    }

    public SendKanCommentRequest(int deviceID, int userID, byte[] userVoucher, int contentType, String content, String attachmentName)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.contentType = contentType;
        this.content = content;
        this.attachmentName = attachmentName;
    }

    /**
     * Equality goes field by field: the voucher by array content, and both strings null-tolerant,
     * so two nulls are equal but a null and an empty string are not.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendKanCommentRequest _r = null;
        if(rhs instanceof SendKanCommentRequest)
        {
            _r = (SendKanCommentRequest)rhs;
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
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(contentType != _r.contentType)
            {
                return false;
            }
            if(content != _r.content && (content == null || _r.content == null || !content.equals(_r.content)))
            {
                return false;
            }
            if(attachmentName != _r.attachmentName && (attachmentName == null || _r.attachmentName == null || !attachmentName.equals(_r.attachmentName)))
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
        // Seeds the hash with the type name, then folds in the six fields in declaration order.
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::SendKanCommentRequest");
        _h = IceInternal.HashUtil.hashAdd(_h, deviceID);
        _h = IceInternal.HashUtil.hashAdd(_h, userID);
        _h = IceInternal.HashUtil.hashAdd(_h, userVoucher);
        _h = IceInternal.HashUtil.hashAdd(_h, contentType);
        _h = IceInternal.HashUtil.hashAdd(_h, content);
        _h = IceInternal.HashUtil.hashAdd(_h, attachmentName);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy, so the voucher array is shared between the clone and the
            // original. Strings are immutable, so sharing them has no visible effect.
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
        // The stream layout is deviceID, userID, voucher, contentType, content, attachmentName,
        // and it must match `__read` exactly.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(contentType);
        __os.writeString(content);
        __os.writeString(attachmentName);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Reads the six fields back in write order, and each assignment replaces the value held
        // before.
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        contentType = __is.readInt();
        content = __is.readString();
        attachmentName = __is.readString();
    }

    /**
     * This is the serialization version tag for `java.io.Serializable`; altering it invalidates
     * objects serialized earlier.
     */
    public static final long serialVersionUID = -920419905L;
}
