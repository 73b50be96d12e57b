/*
 * Maps five app types to the wire values 0 to 4 and encodes them on an Ice stream, rejecting
 * unknown values when reading.
 */
package KK;

public enum EAppType implements java.io.Serializable
{
    Hybrid(0),
    Native(1),
    WebOnline(2),
    Implicit(3),
    PCApp(4);

    public int
    value()
    {
        return _value;
    }

    public static EAppType
    valueOf(int v)
    {
        // Returns null for any value outside 0 to 4, for example 5 or -1. A new constant must be
        // added to this switch as well, or it can be written but never read back.
        switch (v)
        {
        case 0:
            return Hybrid;
        case 1:
            return Native;
        case 2:
            return WebOnline;
        case 3:
            return Implicit;
        case 4:
            return PCApp;
        }
        return null;
    }

    private
    EAppType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The bound 4 is the largest value in use and must match __read; a new type with value 5
        // needs both bounds raised to 5.
        __os.writeEnum(value(), 4);
    }

    public static EAppType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(4));
    }

    private static EAppType
    __validate(int val)
    {
        EAppType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
