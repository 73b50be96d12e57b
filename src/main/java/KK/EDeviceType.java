/*
 * Maps three device kinds to the wire values 0 to 2 and encodes them on an Ice stream, with
 * validation on read.
 */
package KK;

public enum EDeviceType implements java.io.Serializable
{
    PC(0),
    Phone(1),
    Pad(2);

    public int
    value()
    {
        return _value;
    }

    public static EDeviceType
    valueOf(int v)
    {
        // Values other than 0, 1 or 2 give null rather than an exception.
        switch (v)
        {
        case 0:
            return PC;
        case 1:
            return Phone;
        case 2:
            return Pad;
        }
        return null;
    }

    private
    EDeviceType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The bound 2 is the highest constant value; __read uses the same bound, and a new device
        // kind means raising both.
        __os.writeEnum(value(), 2);
    }

    public static EDeviceType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(2));
    }

    private static EDeviceType
    __validate(int val)
    {
        EDeviceType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
