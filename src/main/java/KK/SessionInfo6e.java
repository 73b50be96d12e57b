/*
 * Holds one session's record as public fields, including details of its latest message and a
 * string-to-string ext map, and moves it to and from an Ice byte stream. __write emits every field
 * in declaration order and __read assigns them back in that order, so the two must change
 * together. equals and hashCode visit the same fields in the same order: references compare
 * null-safely, lastMessage compares by its bytes, and ext compares by its entries. clone makes a
 * shallow copy, and Java serialization is supported under a fixed serialVersionUID.
 */
package KK;

public class SessionInfo6e implements Cloneable, java.io.Serializable
{
    /**
     * Sets only the four EState fields: memberState is Valid and the other three are InValid.
     * sessionType and every other int and long stay 0, and the strings, lastMessage and ext stay
     * null.
     */
    public SessionInfo6e()
    {
        this.pMsgOffFlag = EState.InValid;
        this.mMsgOffFlag = EState.InValid;
        this.memberState = EState.Valid;
        this.atState = EState.InValid;
    }

    /**
     * Stores all thirty arguments as given, without checks. The lastMessage array and the ext map
     * are kept by reference, so later changes the caller makes to them show through this object.
     */
    public SessionInfo6e(int sessionID, int sessionType, int typeID, String typeName, String typeNameEN, String typeNameTC, int creater, String createrName, String createrNameEN, String createrNameTC, int maxMessageIndex, int userReadIndex, long activeTime, long setTopTime, EState pMsgOffFlag, EState mMsgOffFlag, EState memberState, int contentType, byte[] lastMessage, int lastSender, String senderName, String senderNameEN, String senderNameTC, String userConfig, int senderDepartment, EState atState, int atMsgID, int atMsgIndex, long lastMsgTime, java.util.Map<String, String> ext)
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
        this.ext = ext;
    }

    /**
     * Returns false for null or for any object that fails the instanceof test, and returns true
     * only when all thirty fields match. It stops at the first field that differs, and subclass
     * instances pass the type check.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if (this == rhs)
        {
            return true;
        }
        SessionInfo6e _r = null;
        if (rhs instanceof SessionInfo6e)
        {
            _r = (SessionInfo6e)rhs;
        }

        if (_r != null)
        {
            if (sessionID != _r.sessionID)
            {
                return false;
            }
            // sessionType is a plain int here, so it is compared with != like the other numeric
            // fields rather than through equals.
            if (sessionType != _r.sessionType)
            {
                return false;
            }
            if (typeID != _r.typeID)
            {
                return false;
            }
            // A null typeName matches only null. A non-null value matches any String with the same
            // characters, even a separate String object, because String.equals compares contents.
            if (typeName != _r.typeName && (typeName == null || _r.typeName == null || !typeName.equals(_r.typeName)))
            {
                return false;
            }
            if (typeNameEN != _r.typeNameEN && (typeNameEN == null || _r.typeNameEN == null || !typeNameEN.equals(_r.typeNameEN)))
            {
                return false;
            }
            if (typeNameTC != _r.typeNameTC && (typeNameTC == null || _r.typeNameTC == null || !typeNameTC.equals(_r.typeNameTC)))
            {
                return false;
            }
            if (creater != _r.creater)
            {
                return false;
            }
            if (createrName != _r.createrName && (createrName == null || _r.createrName == null || !createrName.equals(_r.createrName)))
            {
                return false;
            }
            if (createrNameEN != _r.createrNameEN && (createrNameEN == null || _r.createrNameEN == null || !createrNameEN.equals(_r.createrNameEN)))
            {
                return false;
            }
            if (createrNameTC != _r.createrNameTC && (createrNameTC == null || _r.createrNameTC == null || !createrNameTC.equals(_r.createrNameTC)))
            {
                return false;
            }
            if (maxMessageIndex != _r.maxMessageIndex)
            {
                return false;
            }
            if (userReadIndex != _r.userReadIndex)
            {
                return false;
            }
            if (activeTime != _r.activeTime)
            {
                return false;
            }
            if (setTopTime != _r.setTopTime)
            {
                return false;
            }
            if (pMsgOffFlag != _r.pMsgOffFlag && (pMsgOffFlag == null || _r.pMsgOffFlag == null || !pMsgOffFlag.equals(_r.pMsgOffFlag)))
            {
                return false;
            }
            if (mMsgOffFlag != _r.mMsgOffFlag && (mMsgOffFlag == null || _r.mMsgOffFlag == null || !mMsgOffFlag.equals(_r.mMsgOffFlag)))
            {
                return false;
            }
            if (memberState != _r.memberState && (memberState == null || _r.memberState == null || !memberState.equals(_r.memberState)))
            {
                return false;
            }
            if (contentType != _r.contentType)
            {
                return false;
            }
            // Arrays.equals on byte[] matches when both arrays are null, or when both have the
            // same length and the same bytes. For example, {1,2} equals a separate {1,2} but not
            // {1,2,3}.
            if (!java.util.Arrays.equals(lastMessage, _r.lastMessage))
            {
                return false;
            }
            if (lastSender != _r.lastSender)
            {
                return false;
            }
            if (senderName != _r.senderName && (senderName == null || _r.senderName == null || !senderName.equals(_r.senderName)))
            {
                return false;
            }
            if (senderNameEN != _r.senderNameEN && (senderNameEN == null || _r.senderNameEN == null || !senderNameEN.equals(_r.senderNameEN)))
            {
                return false;
            }
            if (senderNameTC != _r.senderNameTC && (senderNameTC == null || _r.senderNameTC == null || !senderNameTC.equals(_r.senderNameTC)))
            {
                return false;
            }
            if (userConfig != _r.userConfig && (userConfig == null || _r.userConfig == null || !userConfig.equals(_r.userConfig)))
            {
                return false;
            }
            if (senderDepartment != _r.senderDepartment)
            {
                return false;
            }
            if (atState != _r.atState && (atState == null || _r.atState == null || !atState.equals(_r.atState)))
            {
                return false;
            }
            if (atMsgID != _r.atMsgID)
            {
                return false;
            }
            if (atMsgIndex != _r.atMsgIndex)
            {
                return false;
            }
            // lastMsgTime is compared as a full 64-bit long, like activeTime and setTopTime.
            if (lastMsgTime != _r.lastMsgTime)
            {
                return false;
            }
            // Map.equals compares entries, so two maps with the same keys and values match
            // regardless of their implementation or insertion order. A null ext matches only
            // another null ext.
            if (ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Starts from 5381 and folds in a type tag and then every field, in the order equals checks
     * them. Any field added to equals must also be added here so that equal objects keep equal
     * hashes. Reordering these calls changes every result.
     */
    public int hashCode()
    {
        int __h = 5381;
        // Mixing in the type name first makes the result depend on the type as well as on the
        // field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SessionInfo6e");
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
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * super.clone copies each field value into a new object, so the clone shares the lastMessage
     * array and the ext map with the original. A put on the clone's ext map therefore also shows
     * in the original.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // cannot happen, this class implements Cloneable
        }
        return o;
    }

    /**
     * Writes all fields in declaration order, using writeInt for ints, writeLong for longs, enums'
     * own __write and helpers for the array and the map. __read expects exactly this sequence, so
     * any addition, removal or reordering must be made in both methods and in anything else that
     * reads this stream.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(sessionID);
        // sessionType goes out as a plain int. The four EState fields below go through their own
        // __write, so they must be non-null before this is called.
        __os.writeInt(sessionType);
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
        __os.writeLong(activeTime);
        __os.writeLong(setTopTime);
        pMsgOffFlag.__write(__os);
        mMsgOffFlag.__write(__os);
        memberState.__write(__os);
        __os.writeInt(contentType);
        // The byte array is written through Ice.ByteSeqHelper, and __read reads it back at the
        // matching position with the same helper.
        Ice.ByteSeqHelper.write(__os, lastMessage);
        __os.writeInt(lastSender);
        __os.writeString(senderName);
        __os.writeString(senderNameEN);
        __os.writeString(senderNameTC);
        __os.writeString(userConfig);
        __os.writeInt(senderDepartment);
        atState.__write(__os);
        __os.writeInt(atMsgID);
        __os.writeInt(atMsgIndex);
        __os.writeLong(lastMsgTime);
        // ext is written last through ExtMapHelper, so it sits at the end of this record's part of
        // the stream.
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Overwrites every field of this object from the stream, in the order __write produced them.
     * If the order or a type gets out of step, this field and every later field are read from the
     * wrong bytes.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        sessionID = __is.readInt();
        sessionType = __is.readInt();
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
        // The EState fields are rebuilt through EState's static __read, which pairs with the
        // instance __write calls in __write.
        pMsgOffFlag = EState.__read(__is);
        mMsgOffFlag = EState.__read(__is);
        memberState = EState.__read(__is);
        contentType = __is.readInt();
        // lastMessage is replaced by the array the helper returns, so the array this object held
        // before is no longer referenced from here.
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
        // ext is read last, matching its final position in __write, and replaces any map this
        // object held before.
        ext = ExtMapHelper.read(__is);
    }

    public int sessionID;

    /**
     * Unlike the enum-typed fields, this is a plain int. It defaults to 0 and is written with
     * writeInt.
     */
    public int sessionType;

    public int typeID;

    public String typeName;

    public String typeNameEN;

    public String typeNameTC;

    public int creater;

    public String createrName;

    public String createrNameEN;

    public String createrNameTC;

    public int maxMessageIndex;

    public int userReadIndex;

    public long activeTime;

    public long setTopTime;

    public EState pMsgOffFlag;

    public EState mMsgOffFlag;

    public EState memberState;

    public int contentType;

    /**
     * A raw byte array that equals compares by content, while clone and the field constructor
     * share it by reference.
     */
    public byte[] lastMessage;

    public int lastSender;

    public String senderName;

    public String senderNameEN;

    public String senderNameTC;

    public String userConfig;

    public int senderDepartment;

    public EState atState;

    public int atMsgID;

    public int atMsgIndex;

    /**
     * A 64-bit value carried by writeLong and readLong, and the second-to-last value on the
     * stream.
     */
    public long lastMsgTime;

    /**
     * Defaults to null. The field constructor and clone keep the same map reference, so changes
     * made through one holder are visible through the other.
     */
    public java.util.Map<String, String> ext;

    /**
     * Java serialization checks incoming data against this fixed value instead of a value computed
     * from the class layout. Changing it makes previously serialized SessionInfo6e data fail to
     * deserialize.
     */
    public static final long serialVersionUID = -629226472L;
}
