/*
 * Maps nine session kinds to the ints 0 to 8 and converts in both directions. The kinds are
 * marshaled as enum values, and each read is checked against that range.
 */
package KK;

/**
 * Kind of a message session. The client stores and passes 0 to 3 as single chat, group,
 * discussion and service.
 */
public enum EMessageSessionType implements java.io.Serializable
{
    P2P(0),
    Group(1),
    Discuss(2),
    Service(3),
    App(4),
    Broadcast(5),
    SMS(6),
    SigService(7),
    FeaturePlugin(8);

    public int
    value()
    {
        return _value;
    }

    public static EMessageSessionType
    valueOf(int v)
    {
        // Returns null instead of throwing for any int outside 0 to 8; __validate turns that null
        // into an error.
        switch (v)
        {
        case 0:
            return P2P;
        case 1:
            return Group;
        case 2:
            return Discuss;
        case 3:
            return Service;
        case 4:
            return App;
        case 5:
            return Broadcast;
        case 6:
            return SMS;
        case 7:
            return SigService;
        case 8:
            return FeaturePlugin;
        }
        return null;
    }

    private
    EMessageSessionType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // 8 is FeaturePlugin's value, the largest one, and it is given as the upper bound for the
        // encoding.
        __os.writeEnum(value(), 8);
    }

    public static EMessageSessionType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(8));
    }

    private static EMessageSessionType
    __validate(int val)
    {
        EMessageSessionType __e = valueOf(val);
        if(__e == null)
        {
            // For example, a stream value of 9 ends here with the message enumerator value 9 is
            // out of range.
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
