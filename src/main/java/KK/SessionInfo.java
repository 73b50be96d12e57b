/*
 * Describes one messaging session: its ID and type, the creator, message indices, timestamps, mute
 * and membership flags, the last message's type, bytes and sender, and the latest mention of the
 * user. Like ServiceMenu, it compares and hashes across all twenty-nine fields, clones shallowly,
 * and moves to and from an Ice stream through __write and __read in one fixed order. That stream
 * order differs from the field declaration order, because activeTime is declared third. The
 * constructor, __write and __read, not the declarations, therefore define the wire layout.
 */
package KK;

//会话信息实体类
@SuppressWarnings("all")
public class SessionInfo implements Cloneable , java.io.Serializable
{
    /**
     * All six enum fields get defaults because __write calls each one's own __write. The ints and
     * longs stay 0, while the strings and lastMessage stay null.
     */
    public SessionInfo()
    {
        this.sessionType = EMessageSessionType.P2P;
        this.pMsgOffFlag = EState.InValid;
        this.mMsgOffFlag = EState.InValid;
        this.memberState = EState.Valid;
        this.contentType = EContentType.Text;
        this.atState = EState.InValid;
    }

    /**
     * Parameters follow the stream order, not the declaration order. lastMessage keeps the
     * caller's array reference, so later edits to that array by the caller show through in this
     * object.
     */
    public SessionInfo(int sessionID, EMessageSessionType sessionType, int typeID, String typeName, String typeNameEN, String typeNameTC, int creater, String createrName, String createrNameEN, String createrNameTC, int maxMessageIndex, int userReadIndex, long activeTime, long setTopTime, EState pMsgOffFlag, EState mMsgOffFlag, EState memberState, EContentType contentType, byte[] lastMessage, int lastSender, String senderName, String senderNameEN, String senderNameTC, String userConfig, int senderDepartment, EState atState, int atMsgID, int atMsgIndex, long lastMsgTime)
    {
        this.sessionID = sessionID;
        this.sessionType = sessionType;
        this.typeID = typeID;
        this.typeName = typeName;
        this.typeNameEN = typeNameEN;
        this.typeNameTC = typeNameTC;
        this.creater = creater;
        this.createrName = createrName;
        this.createrNameEN = createrNameEN;
        this.createrNameTC = createrNameTC;
        this.maxMessageIndex = maxMessageIndex;
        this.userReadIndex = userReadIndex;
        this.activeTime = activeTime;
        this.setTopTime = setTopTime;
        this.pMsgOffFlag = pMsgOffFlag;
        this.mMsgOffFlag = mMsgOffFlag;
        this.memberState = memberState;
        this.contentType = contentType;
        this.lastMessage = lastMessage;
        this.lastSender = lastSender;
        this.senderName = senderName;
        this.senderNameEN = senderNameEN;
        this.senderNameTC = senderNameTC;
        this.userConfig = userConfig;
        this.senderDepartment = senderDepartment;
        this.atState = atState;
        this.atMsgID = atMsgID;
        this.atMsgIndex = atMsgIndex;
        this.lastMsgTime = lastMsgTime;
    }

    /**
     * Checks fields in stream order and returns false at the first mismatch; a null rhs or one of
     * another type gives false. A reference field matches when both sides are null or equals
     * agrees.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SessionInfo info = null;
        if(rhs instanceof SessionInfo)
        {
            info = (SessionInfo)rhs;
        }

        if(info != null)
        {
            if(sessionID != info.sessionID)
            {
                return false;
            }
            if(sessionType != info.sessionType && (sessionType == null || info.sessionType == null || !sessionType.equals(info.sessionType)))
            {
                return false;
            }
            if(typeID != info.typeID)
            {
                return false;
            }
            if(typeName != info.typeName && (typeName == null || info.typeName == null || !typeName.equals(info.typeName)))
            {
                return false;
            }
            if(typeNameEN != info.typeNameEN && (typeNameEN == null || info.typeNameEN == null || !typeNameEN.equals(info.typeNameEN)))
            {
                return false;
            }
            if(typeNameTC != info.typeNameTC && (typeNameTC == null || info.typeNameTC == null || !typeNameTC.equals(info.typeNameTC)))
            {
                return false;
            }
            if(creater != info.creater)
            {
                return false;
            }
            if(createrName != info.createrName && (createrName == null || info.createrName == null || !createrName.equals(info.createrName)))
            {
                return false;
            }
            if(createrNameEN != info.createrNameEN && (createrNameEN == null || info.createrNameEN == null || !createrNameEN.equals(info.createrNameEN)))
            {
                return false;
            }
            if(createrNameTC != info.createrNameTC && (createrNameTC == null || info.createrNameTC == null || !createrNameTC.equals(info.createrNameTC)))
            {
                return false;
            }
            if(maxMessageIndex != info.maxMessageIndex)
            {
                return false;
            }
            if(userReadIndex != info.userReadIndex)
            {
                return false;
            }
            if(activeTime != info.activeTime)
            {
                return false;
            }
            if(setTopTime != info.setTopTime)
            {
                return false;
            }
            if(pMsgOffFlag != info.pMsgOffFlag && (pMsgOffFlag == null || info.pMsgOffFlag == null || !pMsgOffFlag.equals(info.pMsgOffFlag)))
            {
                return false;
            }
            if(mMsgOffFlag != info.mMsgOffFlag && (mMsgOffFlag == null || info.mMsgOffFlag == null || !mMsgOffFlag.equals(info.mMsgOffFlag)))
            {
                return false;
            }
            if(memberState != info.memberState && (memberState == null || info.memberState == null || !memberState.equals(info.memberState)))
            {
                return false;
            }
            if(contentType != info.contentType && (contentType == null || info.contentType == null || !contentType.equals(info.contentType)))
            {
                return false;
            }
            // lastMessage is compared by content, so two sessions holding separate arrays with the
            // same bytes are equal. Two null arrays count as equal, but null against new byte[0]
            // does not.
            if(!java.util.Arrays.equals(lastMessage, info.lastMessage))
            {
                return false;
            }
            if(lastSender != info.lastSender)
            {
                return false;
            }
            if(senderName != info.senderName && (senderName == null || info.senderName == null || !senderName.equals(info.senderName)))
            {
                return false;
            }
            if(senderNameEN != info.senderNameEN && (senderNameEN == null || info.senderNameEN == null || !senderNameEN.equals(info.senderNameEN)))
            {
                return false;
            }
            if(senderNameTC != info.senderNameTC && (senderNameTC == null || info.senderNameTC == null || !senderNameTC.equals(info.senderNameTC)))
            {
                return false;
            }
            if(userConfig != info.userConfig && (userConfig == null || info.userConfig == null || !userConfig.equals(info.userConfig)))
            {
                return false;
            }
            if(senderDepartment != info.senderDepartment)
            {
                return false;
            }
            if(atState != info.atState && (atState == null || info.atState == null || !atState.equals(info.atState)))
            {
                return false;
            }
            if(atMsgID != info.atMsgID)
            {
                return false;
            }
            if(atMsgIndex != info.atMsgIndex)
            {
                return false;
            }
            // Passing every field, through lastMsgTime, is the only path to true.
            if(lastMsgTime != info.lastMsgTime)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Seeds with 5381, mixes in the type's qualified name, then folds in the same twenty-nine
     * fields that equals checks, in stream order. A field added to or removed from equals must
     * change here too, or equal sessions could hash differently and get lost in hash-based
     * collections.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SessionInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionType);
        __h = IceInternal.HashUtil.hashAdd(__h, typeID);
        __h = IceInternal.HashUtil.hashAdd(__h, typeName);
        __h = IceInternal.HashUtil.hashAdd(__h, typeNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, typeNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, creater);
        __h = IceInternal.HashUtil.hashAdd(__h, createrName);
        __h = IceInternal.HashUtil.hashAdd(__h, createrNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, createrNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, maxMessageIndex);
        __h = IceInternal.HashUtil.hashAdd(__h, userReadIndex);
        __h = IceInternal.HashUtil.hashAdd(__h, activeTime);
        __h = IceInternal.HashUtil.hashAdd(__h, setTopTime);
        __h = IceInternal.HashUtil.hashAdd(__h, pMsgOffFlag);
        __h = IceInternal.HashUtil.hashAdd(__h, mMsgOffFlag);
        __h = IceInternal.HashUtil.hashAdd(__h, memberState);
        __h = IceInternal.HashUtil.hashAdd(__h, contentType);
        __h = IceInternal.HashUtil.hashAdd(__h, lastMessage);
        __h = IceInternal.HashUtil.hashAdd(__h, lastSender);
        __h = IceInternal.HashUtil.hashAdd(__h, senderName);
        __h = IceInternal.HashUtil.hashAdd(__h, senderNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, senderNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, userConfig);
        __h = IceInternal.HashUtil.hashAdd(__h, senderDepartment);
        __h = IceInternal.HashUtil.hashAdd(__h, atState);
        __h = IceInternal.HashUtil.hashAdd(__h, atMsgID);
        __h = IceInternal.HashUtil.hashAdd(__h, atMsgIndex);
        __h = IceInternal.HashUtil.hashAdd(__h, lastMsgTime);
        return __h;
    }

    /**
     * Object.clone copies references, so the original and the copy share one lastMessage array,
     * and writing into its bytes through either changes both. Assign a new array instead, or copy
     * it after cloning. The class is Cloneable, so the catch is not reached.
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
            // impossible
        }
        return o;
    }

    /**
     * Ints and longs are written directly, enums through their own __write, and lastMessage
     * through ByteSeqHelper. All six enum fields must be non-null here, since a method is called
     * on each; the default constructor ensures this, but the full constructor and direct field
     * writes do not.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(sessionID);
        sessionType.__write(__os);
        __os.writeInt(typeID);
        __os.writeString(typeName);
        __os.writeString(typeNameEN);
        __os.writeString(typeNameTC);
        __os.writeInt(creater);
        __os.writeString(createrName);
        __os.writeString(createrNameEN);
        __os.writeString(createrNameTC);
        __os.writeInt(maxMessageIndex);
        __os.writeInt(userReadIndex);
        // activeTime goes here, after userReadIndex, even though it is declared third. Only the
        // position on the stream matters to a reader.
        __os.writeLong(activeTime);
        __os.writeLong(setTopTime);
        pMsgOffFlag.__write(__os);
        mMsgOffFlag.__write(__os);
        memberState.__write(__os);
        contentType.__write(__os);
        // lastMessage travels as an Ice byte sequence, which the Ice encoding prefixes with its
        // size. That prefix lets the reader know where lastSender begins.
        Ice.ByteSeqHelper.write(__os, lastMessage);
        __os.writeInt(lastSender);
        __os.writeString(senderName);
        __os.writeString(senderNameEN);
        __os.writeString(senderNameTC);
        __os.writeString(userConfig);
        __os.writeInt(senderDepartment);
        // atState, atMsgID and atMsgIndex are written together, followed by lastMsgTime as the
        // final long.
        atState.__write(__os);
        __os.writeInt(atMsgID);
        __os.writeInt(atMsgIndex);
        __os.writeLong(lastMsgTime);
    }

    /**
     * Mirrors __write field for field. Any field added, removed or moved must change both methods,
     * and every peer that reads this stream, at the same time. Otherwise each later value is read
     * from the wrong bytes. Every call overwrites all fields, whatever the object held before.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        sessionID = __is.readInt();
        sessionType = EMessageSessionType.__read(__is);
        typeID = __is.readInt();
        typeName = __is.readString();
        typeNameEN = __is.readString();
        typeNameTC = __is.readString();
        creater = __is.readInt();
        createrName = __is.readString();
        createrNameEN = __is.readString();
        createrNameTC = __is.readString();
        maxMessageIndex = __is.readInt();
        userReadIndex = __is.readInt();
        activeTime = __is.readLong();
        setTopTime = __is.readLong();
        // Three EState values are read in a row, so their order alone decides which flag gets
        // which value. Swapping the pMsgOffFlag and mMsgOffFlag lines here would exchange the two
        // mute flags without any error.
        pMsgOffFlag = EState.__read(__is);
        mMsgOffFlag = EState.__read(__is);
        memberState = EState.__read(__is);
        contentType = EContentType.__read(__is);
        // Reads the size-prefixed byte sequence written by ByteSeqHelper.write, which leaves the
        // stream at lastSender.
        lastMessage = Ice.ByteSeqHelper.read(__is);
        lastSender = __is.readInt();
        senderName = __is.readString();
        senderNameEN = __is.readString();
        senderNameTC = __is.readString();
        userConfig = __is.readString();
        senderDepartment = __is.readInt();
        atState = EState.__read(__is);
        atMsgID = __is.readInt();
        atMsgIndex = __is.readInt();
        lastMsgTime = __is.readLong();
    }

    //会话ID
    public int sessionID;
    //会话类型
    public EMessageSessionType sessionType;
    //会话最后更新时间
    public long activeTime;
    //会话類型ID
    public int typeID;
    //会话类型名称
    public String typeName;
    //会话类型英文名称
    public String typeNameEN;
    //会话类型繁体名称
    public String typeNameTC;
    //会话创建者
    public int creater;
    //会话创建者昵称
    public String createrName;
    //会话创建者英文昵称
    public String createrNameEN;
    //会话创建者繁体昵称
    public String createrNameTC;
    //会话最新消息Index
    public int maxMessageIndex;
    //用户已读Index
    public int userReadIndex;
    //会话置顶时间
    public long setTopTime;
    //屏蔽个人消息标记
    public EState pMsgOffFlag;
    //屏蔽群组消息标记
    public EState mMsgOffFlag;
    //成员状态
    public EState memberState;
    //会话最后消息-消息类型(枚举)
    public EContentType contentType;
    //最新消息内容
    public byte[] lastMessage;
    //消息发送者ID
    public int lastSender;
    //发送者昵称
    public String senderName;
    //发送者英文昵称
    public String senderNameEN;
    //发送者繁体昵称
    public String senderNameTC;
    //用户配置
    public String userConfig;
    //发送者部门ID
    public int senderDepartment;
    //是否@我
    public EState atState;
    //表示最近@我的消息ID
    public int atMsgID;
    //表示最近@我的消息Index
    public int atMsgIndex;
    //表示最近的消息发送时间
    public long lastMsgTime;

    /**
     * Keeps Java-serialized SessionInfo objects readable while this number is unchanged. It has no
     * effect on the Ice stream, whose layout depends only on __write and __read.
     */
    public static final long serialVersionUID = -109922427L;
}
