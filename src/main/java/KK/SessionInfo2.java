/*
 * Holds one session's record as public fields and moves it to and from an Ice byte stream. __write
 * emits every field in declaration order and __read assigns them back in that same order, so the
 * two methods must always change together. equals and hashCode visit the fields in the same order:
 * references are compared null-safely, and the lastMessage array is compared by content. clone
 * gives a shallow copy, and the class can also go through Java serialization under a fixed
 * serialVersionUID.
 */
package KK;

public class SessionInfo2 implements Cloneable, java.io.Serializable
{
    /**
     * Sets only the five enum fields: sessionType is P2P, memberState is Valid, and pMsgOffFlag,
     * mMsgOffFlag and atState are InValid. Every int and long stays 0, and the strings and
     * lastMessage stay null.
     */
    public SessionInfo2()
    {
        this.sessionType = EMessageSessionType.P2P;
        this.pMsgOffFlag = EState.InValid;
        this.mMsgOffFlag = EState.InValid;
        this.memberState = EState.Valid;
        this.atState = EState.InValid;
    }

    /**
     * Stores each argument as given, with no null or range check. lastMessage keeps the caller's
     * array reference rather than a copy, so later writes into that array show through this
     * object.
     */
    public SessionInfo2(int sessionID, EMessageSessionType sessionType, int typeID, String typeName, String typeNameEN, String typeNameTC, int creater, String createrName, String createrNameEN, String createrNameTC, int maxMessageIndex, int userReadIndex, long activeTime, long setTopTime, EState pMsgOffFlag, EState mMsgOffFlag, EState memberState, SessionMessage[] lastMessage, String userConfig, EState atState, int atMsgID, int atMsgIndex)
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
        this.lastMessage = lastMessage;
        this.userConfig = userConfig;
        this.atState = atState;
        this.atMsgID = atMsgID;
        this.atMsgIndex = atMsgIndex;
    }

    /**
     * Returns false for null or for any object that fails the instanceof test, and returns true
     * only when every field matches. It stops at the first field that differs. An instance of a
     * subclass passes the type check.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if (this == rhs)
        {
            return true;
        }
        SessionInfo2 _r = null;
        if (rhs instanceof SessionInfo2)
        {
            _r = (SessionInfo2)rhs;
        }

        if (_r != null)
        {
            if (sessionID != _r.sessionID)
            {
                return false;
            }
            // A reference field matches if both sides are the same reference, including both null,
            // or if both are non-null and equals agrees. For example, null against P2P differs,
            // while null against null matches.
            if (sessionType != _r.sessionType && (sessionType == null || _r.sessionType == null || !sessionType.equals(_r.sessionType)))
            {
                return false;
            }
            if (typeID != _r.typeID)
            {
                return false;
            }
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
            // Arrays.equals treats two null arrays as equal. Otherwise it compares the lengths and
            // then each SessionMessage pair with equals, so two distinct arrays with equal
            // elements match.
            if (!java.util.Arrays.equals(lastMessage, _r.lastMessage))
            {
                return false;
            }
            if (userConfig != _r.userConfig && (userConfig == null || _r.userConfig == null || !userConfig.equals(_r.userConfig)))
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

            return true;
        }

        return false;
    }

    /**
     * Starts from 5381 and folds in a type tag and then each field, in the same order equals
     * checks them. Objects that are equal under equals must give the same result here, so any
     * field added to equals has to be added here too. Reordering these calls changes every value
     * produced.
     */
    public int hashCode()
    {
        int __h = 5381;
        // Mixing in the type name first makes the result depend on the type as well as on the
        // field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SessionInfo2");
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
        __h = IceInternal.HashUtil.hashAdd(__h, lastMessage);
        __h = IceInternal.HashUtil.hashAdd(__h, userConfig);
        __h = IceInternal.HashUtil.hashAdd(__h, atState);
        __h = IceInternal.HashUtil.hashAdd(__h, atMsgID);
        __h = IceInternal.HashUtil.hashAdd(__h, atMsgIndex);
        return __h;
    }

    /**
     * super.clone copies each field value into a new object. As a result, the clone and the
     * original share the same lastMessage array and the same SessionMessage elements.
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
     * Writes the fields in declaration order, using writeInt for ints, writeLong for longs and
     * each enum's own __write. __read depends on exactly this sequence and these types, so any
     * change here must be made there too, and in anything else that reads this stream.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(sessionID);
        // sessionType and the four EState fields written below are dereferenced directly, so all
        // five must be non-null before writing. The no-arg constructor sets all five.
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
        __os.writeLong(activeTime);
        __os.writeLong(setTopTime);
        pMsgOffFlag.__write(__os);
        mMsgOffFlag.__write(__os);
        memberState.__write(__os);
        // The lastMessage array is written through SessionMessageListHelper, and __read uses the
        // same helper at the same position to rebuild it.
        SessionMessageListHelper.write(__os, lastMessage);
        __os.writeString(userConfig);
        atState.__write(__os);
        __os.writeInt(atMsgID);
        __os.writeInt(atMsgIndex);
    }

    /**
     * Overwrites every field of this object from the stream, taking values in the order __write
     * produced them. If the order or a type gets out of step, this field and every later field are
     * read from the wrong bytes.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        sessionID = __is.readInt();
        // Enum fields are rebuilt through the enum types' static __read, which pairs with the
        // instance __write calls above.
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
        pMsgOffFlag = EState.__read(__is);
        mMsgOffFlag = EState.__read(__is);
        memberState = EState.__read(__is);
        // Replaces the lastMessage reference with the array the helper returns.
        lastMessage = SessionMessageListHelper.read(__is);
        userConfig = __is.readString();
        atState = EState.__read(__is);
        atMsgID = __is.readInt();
        atMsgIndex = __is.readInt();
    }

    public int sessionID;

    /**
     * Set to P2P by the no-arg constructor. It is compared with equals in equals() and serialized
     * through its own __write.
     */
    public EMessageSessionType sessionType;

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

    /**
     * A 64-bit value carried by writeLong and readLong, as is setTopTime.
     */
    public long activeTime;

    public long setTopTime;

    /**
     * Defaults to InValid, as do mMsgOffFlag and atState. memberState defaults to Valid.
     */
    public EState pMsgOffFlag;

    public EState mMsgOffFlag;

    public EState memberState;

    /**
     * equals compares this array element by element, but clone and the field constructor share it
     * rather than copy it.
     */
    public SessionMessage[] lastMessage;

    public String userConfig;

    public EState atState;

    public int atMsgID;

    public int atMsgIndex;

    /**
     * Java serialization checks incoming data against this fixed value instead of a value computed
     * from the class layout. Changing it makes previously serialized SessionInfo2 data fail to
     * deserialize.
     */
    public static final long serialVersionUID = -801899815L;
}
