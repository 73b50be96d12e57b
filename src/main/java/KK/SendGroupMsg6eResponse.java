/*
 * Bundles a result code, session and message IDs, a fragment index and a total fragment count, a
 * send timestamp and a string-to-string extension map. The fields are streamed as five ints, one
 * long and then the map, and `__read` mirrors that order. `equals`, `hashCode` and `clone` treat
 * the whole object as a value.
 */
package KK;

public class SendGroupMsg6eResponse implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 发送结果
     **/
    public int retCode;

    /**
     * 群id
     **/
    public int sessionID;

    /**
     * 消息ID
     **/
    public int msgID;

    /**
     * 分片消息的序号
     **/
    public int msgIdx;

    /**
     * 消息总片数
     **/
    public int maxMsgIdx;

    /**
     * 发送时间戳
     **/
    public long sendTime;

    /**
     * 扩展字段
     **/
    public java.util.Map<String, java.lang.String> ext;

    public SendGroupMsg6eResponse()
    {
    }

    public SendGroupMsg6eResponse(int retCode, int sessionID, int msgID, int msgIdx, int maxMsgIdx, long sendTime, java.util.Map<String, java.lang.String> ext)
    {
        this.retCode = retCode;
        this.sessionID = sessionID;
        this.msgID = msgID;
        this.msgIdx = msgIdx;
        this.maxMsgIdx = maxMsgIdx;
        this.sendTime = sendTime;
        this.ext = ext;
    }

    /**
     * Every field is compared. The ext map uses `Map.equals`, so two maps with the same entries
     * match whatever their implementation class, and two null maps also match.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendGroupMsg6eResponse _r = null;
        if(rhs instanceof SendGroupMsg6eResponse)
        {
            _r = (SendGroupMsg6eResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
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
            if(msgIdx != _r.msgIdx)
            {
                return false;
            }
            if(maxMsgIdx != _r.maxMsgIdx)
            {
                return false;
            }
            if(sendTime != _r.sendTime)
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
        // Folds the type name, then each field, including the long `sendTime` and the ext map,
        // into one int hash.
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::SendGroupMsg6eResponse");
        _h = IceInternal.HashUtil.hashAdd(_h, retCode);
        _h = IceInternal.HashUtil.hashAdd(_h, sessionID);
        _h = IceInternal.HashUtil.hashAdd(_h, msgID);
        _h = IceInternal.HashUtil.hashAdd(_h, msgIdx);
        _h = IceInternal.HashUtil.hashAdd(_h, maxMsgIdx);
        _h = IceInternal.HashUtil.hashAdd(_h, sendTime);
        _h = IceInternal.HashUtil.hashAdd(_h, ext);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy, so the clone and the original share the same ext map, and a
            // put on one is seen by the other.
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
        // The written order is retCode, sessionID, msgID, msgIdx, maxMsgIdx, sendTime as a long,
        // then ext through `ExtMapHelper`. Changing this order breaks any peer that reads this
        // layout.
        __os.writeInt(retCode);
        __os.writeInt(sessionID);
        __os.writeInt(msgID);
        __os.writeInt(msgIdx);
        __os.writeInt(maxMsgIdx);
        __os.writeLong(sendTime);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        sessionID = __is.readInt();
        msgID = __is.readInt();
        msgIdx = __is.readInt();
        maxMsgIdx = __is.readInt();
        sendTime = __is.readLong();
        // The map is rebuilt by `ExtMapHelper`, and the new map replaces the reference held
        // before.
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -340602565L;
}
