/*
 * Holds one chat message record and moves it through an Ice BasicStream. __write puts the fields
 * on the stream in a fixed order, and __read takes them back in that same order, so the two
 * methods must stay in step. equals checks every field: strings and enums by value, the byte and
 * int arrays element by element. hashCode mixes in the same fields in the same order. clone gives
 * a shallow copy, and the class can also go through Java serialization.
 */
package KK;

import java.io.Serializable;

public class SessionMessage implements Cloneable, Serializable
{
    /**
     * Presets the four enum fields because __write calls a method on each of them, so a fresh
     * instance can be written at once. Numeric fields start at 0, and the strings and arrays start
     * at null.
     */
    public SessionMessage()
    {
        msgType = EMessageType.Common;
        contentType = EContentType.Text;
        sessionType = EMessageSessionType.P2P;
        atState = KK.EState.InValid;
    }

    /**
     * Stores each argument as given, with no checks or copies, so the caller's content and
     * atMemberIDList arrays stay shared with this object. Passing null for any enum argument makes
     * a later __write throw NullPointerException.
     */
    public SessionMessage(int msgID, EMessageType msgType, int deviceID, int sender, String senderName, String senderNameEN, String senderNameTC, int senderDepartment, int receiver, long sendTime, EContentType contentType, byte[] content, String notifyMsg, EMessageSessionType sessionType, int sessionID, int msgIdx, String msgFlag, int Coloration, KK.EState atState, int[] atMemberIDList)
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
    }

    /**
     * Returns true only when rhs is a SessionMessage (or a subclass) whose fields all match; a
     * null rhs fails instanceof and yields false. Fields are checked in declaration order, and the
     * first mismatch returns at once.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SessionMessage _r = null;
        if(rhs instanceof SessionMessage)
        {
            _r = (SessionMessage)rhs;
        }

        if(_r != null)
        {
            if(msgID != _r.msgID)
            {
                return false;
            }
            // An object field passes when both sides are the same reference, including both null.
            // It fails when exactly one side is null, and otherwise falls back to equals; for
            // example, senderName null against "" returns false.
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
            if(contentType != _r.contentType && (contentType == null || _r.contentType == null || !contentType.equals(_r.contentType)))
            {
                return false;
            }
            // Arrays.equals compares length and each element and treats two nulls as equal, but a
            // null content against new byte[0] makes the messages unequal.
            if(!java.util.Arrays.equals(content, _r.content))
            {
                return false;
            }
            if(notifyMsg != _r.notifyMsg && (notifyMsg == null || _r.notifyMsg == null || !notifyMsg.equals(_r.notifyMsg)))
            {
                return false;
            }
            if(sessionType != _r.sessionType && (sessionType == null || _r.sessionType == null || !sessionType.equals(_r.sessionType)))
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

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Starts from the seed 5381, adds the type's scoped name, then folds in the fields in the
        // same order equals checks them. A field added to equals but not here breaks the
        // equals/hashCode contract.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SessionMessage");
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
        return __h;
    }

    /**
     * Object.clone copies fields by reference, so the clone shares the content and atMemberIDList
     * arrays with the original; changing an element through one is seen by the other. The catch
     * stays empty because the class is Cloneable, so o is never left null.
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
     * Fixed wire order that __read mirrors line for line. Adding, removing or reordering a write
     * without the same change in the reader misaligns every later field. The four enum fields
     * write themselves, so each must be non-null.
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
        // sendTime is the only 64-bit value and pairs with readLong; a width mismatch here would
        // shift all following fields.
        __os.writeLong(sendTime);
        contentType.__write(__os);
        Ice.ByteSeqHelper.write(__os, content);
        __os.writeString(notifyMsg);
        sessionType.__write(__os);
        __os.writeInt(sessionID);
        __os.writeInt(msgIdx);
        __os.writeString(msgFlag);
        __os.writeInt(Coloration);
        atState.__write(__os);
        MemberIDListHelper.write(__os, atMemberIDList);
    }

    /**
     * Overwrites every field from the stream in __write's order without any validation, so the
     * stream must hold a message in exactly this layout.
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
        contentType = EContentType.__read(__is);
        content = Ice.ByteSeqHelper.read(__is);
        notifyMsg = __is.readString();
        sessionType = EMessageSessionType.__read(__is);
        sessionID = __is.readInt();
        msgIdx = __is.readInt();
        msgFlag = __is.readString();
        Coloration = __is.readInt();
        atState = KK.EState.__read(__is);
        atMemberIDList = MemberIDListHelper.read(__is);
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
     * 发送者用户名
     **/
    public int sender;

    /**
     * 发送者ID名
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
    public EContentType contentType;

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
    public EMessageSessionType sessionType;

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
     * Java serialization compares this value when reading a stored instance, so changing it makes
     * earlier serialized SessionMessage objects fail to load.
     */
    public static final long serialVersionUID = -1054110500L;
}
