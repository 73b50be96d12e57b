/*
 * Maps the two group kinds to the wire values 0 and 1 and encodes them on an Ice stream, with
 * validation on read.
 */
package KK;

public enum EGroupType implements java.io.Serializable
{
    UserGroup(0),
    UserDiscards(1);

    public int
    value()
    {
        return _value;
    }

    public static EGroupType
    valueOf(int v)
    {
        // Returns null for any input other than 0 or 1.
        switch (v)
        {
        case 0:
            return UserGroup;
        case 1:
            return UserDiscards;
        }
        return null;
    }

    private
    EGroupType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Bound 1 is the largest value and is shared with __read; raise both when adding a kind.
        __os.writeEnum(value(), 1);
    }

    public static EGroupType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    private static EGroupType
    __validate(int val)
    {
        EGroupType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
