/*
 * Carries a chat message with the same fields as SessionMessage, except that contentType and
 * sessionType are plain ints, and adds an ext string-to-string map at the end. __write and __read
 * move the fields over an Ice BasicStream in one shared order that ends with ext. equals compares
 * all fields, including ext by its entries, and hashCode folds in the same fields. clone gives a
 * shallow copy, so arrays and the map stay shared.
 */
package KK;

import java.io.Serializable;
import java.util.Map;

public class SessionMessage6e implements Cloneable, Serializable
{
    /**
     * Only msgType and atState need defaults because they are the enum fields __write calls
     * methods on. contentType and sessionType start at 0, and ext and the arrays at null.
     */
    public SessionMessage6e()
    {
        msgType = EMessageType.Common;
        atState = KK.EState.InValid;
    }

    /**
     * Keeps the given arrays and ext map by reference without copying, so later changes to the
     * caller's map show in this message. msgType and atState must be non-null for __write to
     * succeed.
     */
    public SessionMessage6e(int msgID, EMessageType msgType, int deviceID, int sender, String senderName, String senderNameEN, String senderNameTC, int senderDepartment, int receiver, long sendTime, int contentType, byte[] content, String notifyMsg, int sessionType, int sessionID, int msgIdx, String msgFlag, int Coloration, KK.EState atState, int[] atMemberIDList, final Map<String, String> ext)
    {
        this.msgID = msgID;
        this.msgType = msgType;
        this.deviceID = deviceID;
        this.sender = sender;
        this.senderName = senderName;
        this.senderNameEN = senderNameEN;
        this.senderNameTC = senderNameTC;
        this.senderDepartment = senderDepartment;
        this.receiver = receiver;
        this.sendTime = sendTime;
        this.contentType = contentType;
        this.content = content;
        this.notifyMsg = notifyMsg;
        this.sessionType = sessionType;
        this.sessionID = sessionID;
        this.msgIdx = msgIdx;
        this.msgFlag = msgFlag;
        this.Coloration = Coloration;
        this.atState = atState;
        this.atMemberIDList = atMemberIDList;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SessionMessage6e _r = null;
        if(rhs instanceof SessionMessage6e)
        {
            _r = (SessionMessage6e)rhs;
        }

        if(_r != null)
        {
            if(msgID != _r.msgID)
            {
                return false;
            }
            if(msgType != _r.msgType && (msgType == null || _r.msgType == null || !msgType.equals(_r.msgType)))
            {
                return false;
            }
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(sender != _r.sender)
            {
                return false;
            }
            if(senderName != _r.senderName && (senderName == null || _r.senderName == null || !senderName.equals(_r.senderName)))
            {
                return false;
            }
            if(senderNameEN != _r.senderNameEN && (senderNameEN == null || _r.senderNameEN == null || !senderNameEN.equals(_r.senderNameEN)))
            {
                return false;
            }
            if(senderNameTC != _r.senderNameTC && (senderNameTC == null || _r.senderNameTC == null || !senderNameTC.equals(_r.senderNameTC)))
            {
                return false;
            }
            if(senderDepartment != _r.senderDepartment)
            {
                return false;
            }
            if(receiver != _r.receiver)
            {
                return false;
            }
            if(sendTime != _r.sendTime)
            {
                return false;
            }
            // contentType and sessionType are ints here, so plain != decides them; contentType 1
            // against 2 returns false at once.
            if(contentType != _r.contentType)
            {
                return false;
            }
            if(!java.util.Arrays.equals(content, _r.content))
            {
                return false;
            }
            if(notifyMsg != _r.notifyMsg && (notifyMsg == null || _r.notifyMsg == null || !notifyMsg.equals(_r.notifyMsg)))
            {
                return false;
            }
            if(sessionType != _r.sessionType)
            {
                return false;
            }
            if(sessionID != _r.sessionID)
            {
                return false;
            }
            if(msgIdx != _r.msgIdx)
            {
                return false;
            }
            if(msgFlag != _r.msgFlag && (msgFlag == null || _r.msgFlag == null || !msgFlag.equals(_r.msgFlag)))
            {
                return false;
            }
            if(Coloration != _r.Coloration)
            {
                return false;
            }
            if(atState != _r.atState && (atState == null || _r.atState == null || !atState.equals(_r.atState)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(atMemberIDList, _r.atMemberIDList))
            {
                return false;
            }
            // ext follows the same null rules as the strings; then Map.equals compares entries, so
            // two maps holding the same key-value pairs match whatever their map class or
            // insertion order.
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
        // Same seed and scheme as equals order, with this type's scoped name mixed in first and
        // ext folded in last.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SessionMessage6e");
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgType);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, sender);
        __h = IceInternal.HashUtil.hashAdd(__h, senderName);
        __h = IceInternal.HashUtil.hashAdd(__h, senderNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, senderNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, senderDepartment);
        __h = IceInternal.HashUtil.hashAdd(__h, receiver);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        __h = IceInternal.HashUtil.hashAdd(__h, contentType);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        __h = IceInternal.HashUtil.hashAdd(__h, notifyMsg);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionType);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgIdx);
        __h = IceInternal.HashUtil.hashAdd(__h, msgFlag);
        __h = IceInternal.HashUtil.hashAdd(__h, Coloration);
        __h = IceInternal.HashUtil.hashAdd(__h, atState);
        __h = IceInternal.HashUtil.hashAdd(__h, atMemberIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * super.clone copies references, so the clone shares content, atMemberIDList and the ext map
     * with the original; putting a key into the clone's ext also changes the original's.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    /**
     * contentType and sessionType go out as raw ints rather than through an enum writer. ext is
     * written last, so any reader must take it after atMemberIDList; __read below keeps exactly
     * this order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(msgID);
        msgType.__write(__os);
        __os.writeInt(deviceID);
        __os.writeInt(sender);
        __os.writeString(senderName);
        __os.writeString(senderNameEN);
        __os.writeString(senderNameTC);
        __os.writeInt(senderDepartment);
        __os.writeInt(receiver);
        __os.writeLong(sendTime);
        __os.writeInt(contentType);
        Ice.ByteSeqHelper.write(__os, content);
        __os.writeString(notifyMsg);
        __os.writeInt(sessionType);
        __os.writeInt(sessionID);
        __os.writeInt(msgIdx);
        __os.writeString(msgFlag);
        __os.writeInt(Coloration);
        atState.__write(__os);
        MemberIDListHelper.write(__os, atMemberIDList);
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Reads the fields back in __write's order, ending with ext. content, atMemberIDList and ext
     * are replaced by whatever the helpers return rather than filled in place.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        msgID = __is.readInt();
        msgType = EMessageType.__read(__is);
        deviceID = __is.readInt();
        sender = __is.readInt();
        senderName = __is.readString();
        senderNameEN = __is.readString();
        senderNameTC = __is.readString();
        senderDepartment = __is.readInt();
        receiver = __is.readInt();
        sendTime = __is.readLong();
        contentType = __is.readInt();
        content = Ice.ByteSeqHelper.read(__is);
        notifyMsg = __is.readString();
        sessionType = __is.readInt();
        sessionID = __is.readInt();
        msgIdx = __is.readInt();
        msgFlag = __is.readString();
        Coloration = __is.readInt();
        atState = KK.EState.__read(__is);
        atMemberIDList = MemberIDListHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * 消息ID
     **/
    public int msgID;

    /**
     * 消息类型
     **/
    public EMessageType msgType;

    /**
     * 发送者设备ID
     **/
    public int deviceID;

    /**
     * ID
     **/
    public int sender;

    /**
     * 发送者用户名
     **/
    public String senderName;

    /**
     * 发送者英文名
     **/
    public String senderNameEN;

    /**
     * 发送者繁体名
     **/
    public String senderNameTC;

    /**
     * 发送者所在部门
     **/
    public int senderDepartment;

    /**
     * 接收者用户名
     **/
    public int receiver;

    /**
     * 发送时间
     **/
    public long sendTime;

    /**
     * 消息内容类型
     **/
    public int contentType;

    /**
     * 消息内容
     **/
    public byte[] content;

    /**
     * 通知内容
     **/
    public String notifyMsg;

    /**
     * 会话类型
     **/
    public int sessionType;

    /**
     * 会话ID
     **/
    public int sessionID;

    /**
     * 消息编号
     **/
    public int msgIdx;

    /**
     * 消息标记
     **/
    public String msgFlag;

    /**
     * 消息用色
     **/
    public int Coloration;

    /**
     * At状态
     **/
    public KK.EState atState;

    /**
     * Aters列表
     **/
    public int[] atMemberIDList;

    /**
     * 扩展字段
     **/
    public Map<String, String> ext;

    /**
     * Changing this value stops earlier serialized SessionMessage6e objects from being read back
     * by Java serialization.
     */
    public static final long serialVersionUID = -1342090623L;
}
