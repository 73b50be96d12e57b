/*
 * Maps nineteen message content kinds to the contiguous wire values 0 to 18 and encodes them on an
 * Ice stream. Reading goes through valueOf and __validate, so any value outside that range fails
 * with an exception.
 */
package KK;

public enum EContentType implements java.io.Serializable
{
    Text(0),
    Picture(1),
    Sound(2),
    File(3),
    PicText(4),
    Binary(5),
    Event(6),
    Location(7),
    AppMsg(8),
    SrvPicText(9),
    UrlCard(10),
    RedPacket(11),
    ChatMsgCustomEmoji(12),
    Reply(13),
    GroupInfoShare(14),
    ChatRecord(15),
    Video(16),
    BizMsg(17),
    Dir(18);

    public int
    value()
    {
        return _value;
    }

    public static EContentType
    valueOf(int v)
    {
        // Each constant has its own case, and the numbers are contiguous from Text at 0 to Dir at
        // 18. A new kind needs a case added here as well as its constant; without it the value can
        // be written but reading it back throws. Inputs such as 19 or -1 return null.
        switch (v)
        {
        case 0:
            return Text;
        case 1:
            return Picture;
        case 2:
            return Sound;
        case 3:
            return File;
        case 4:
            return PicText;
        case 5:
            return Binary;
        case 6:
            return Event;
        case 7:
            return Location;
        case 8:
            return AppMsg;
        case 9:
            return SrvPicText;
        case 10:
            return UrlCard;
        case 11:
            return RedPacket;
        case 12:
            return ChatMsgCustomEmoji;
        case 13:
            return Reply;
        case 14:
            return GroupInfoShare;
        case 15:
            return ChatRecord;
        case 16:
            return Video;
        case 17:
            return BizMsg;
        case 18:
            return Dir;
        }
        return null;
    }

    private
    EContentType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // 18 is the highest constant value and is given to both __write and __read; adding a kind
        // with value 19 means raising both bounds to 19.
        __os.writeEnum(value(), 18);
    }

    public static EContentType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(18));
    }

    private static EContentType
    __validate(int val)
    {
        EContentType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
