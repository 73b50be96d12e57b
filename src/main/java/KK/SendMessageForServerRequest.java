/*
 * Describes a message with session and sender IDs, an `EMessageType`, a content-type int, raw
 * content bytes, a notify string and a string extension map. The object can be used as a value and
 * marshalled to an Ice stream. The no-argument constructor presets `msgType`, so a default
 * instance can be written at once. `__write` and `__read` share one field order, and the enum
 * delegates to its own stream methods.
 */
package KK;

public class SendMessageForServerRequest implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 会话ID
     **/
    public int sessionId;

    /**
     * 发送方ID
     **/
    public int senderId;

    /**
     * 消息的类型
     **/
    public EMessageType msgType;

    /**
     * 内容类型
     **/
    public int contentType;

    /**
     * 内容
     **/
    public byte[] content;

    /**
     * 推离线消息
     **/
    public String notifyMsg;

    /**
     * 扩展字段
     **/
    public java.util.Map<String, java.lang.String> ext;

    public SendMessageForServerRequest()
    {
        // `msgType` defaults to `Common` because `__write` calls `msgType.__write` and would fail
        // on null. The full constructor does not apply this default and takes whatever value is
        // passed.
        this.msgType = EMessageType.Common;
    }

    public SendMessageForServerRequest(int sessionId, int senderId, EMessageType msgType, int contentType, byte[] content, String notifyMsg, java.util.Map<String, java.lang.String> ext)
    {
        this.sessionId = sessionId;
        this.senderId = senderId;
        this.msgType = msgType;
        this.contentType = contentType;
        this.content = content;
        this.notifyMsg = notifyMsg;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendMessageForServerRequest _r = null;
        if(rhs instanceof SendMessageForServerRequest)
        {
            _r = (SendMessageForServerRequest)rhs;
        }

        if(_r != null)
        {
            if(sessionId != _r.sessionId)
            {
                return false;
            }
            if(senderId != _r.senderId)
            {
                return false;
            }
            // The enum is compared with `equals` after a reference check; for enum constants this
            // is the same as identity, and null matches only null.
            if(msgType != _r.msgType && (msgType == null || _r.msgType == null || !msgType.equals(_r.msgType)))
            {
                return false;
            }
            if(contentType != _r.contentType)
            {
                return false;
            }
            // `content` is compared byte by byte, so two distinct arrays holding the same data are
            // equal.
            if(!java.util.Arrays.equals(content, _r.content))
            {
                return false;
            }
            if(notifyMsg != _r.notifyMsg && (notifyMsg == null || _r.notifyMsg == null || !notifyMsg.equals(_r.notifyMsg)))
            {
                return false;
            }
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
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::SendMessageForServerRequest");
        _h = IceInternal.HashUtil.hashAdd(_h, sessionId);
        _h = IceInternal.HashUtil.hashAdd(_h, senderId);
        _h = IceInternal.HashUtil.hashAdd(_h, msgType);
        _h = IceInternal.HashUtil.hashAdd(_h, contentType);
        _h = IceInternal.HashUtil.hashAdd(_h, content);
        _h = IceInternal.HashUtil.hashAdd(_h, notifyMsg);
        _h = IceInternal.HashUtil.hashAdd(_h, ext);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy, so the content array and the ext map are shared with the
            // original.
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
        __os.writeInt(sessionId);
        __os.writeInt(senderId);
        // The enum is written through its own `__write`, between `senderId` and `contentType`, and
        // `msgType` must be non-null here.
        msgType.__write(__os);
        __os.writeInt(contentType);
        Ice.ByteSeqHelper.write(__os, content);
        __os.writeString(notifyMsg);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        sessionId = __is.readInt();
        senderId = __is.readInt();
        // `EMessageType.__read` returns the enum constant decoded from the stream, taken from the
        // same slot that `__write` used.
        msgType = EMessageType.__read(__is);
        contentType = __is.readInt();
        content = Ice.ByteSeqHelper.read(__is);
        notifyMsg = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 1821711595L;
}
