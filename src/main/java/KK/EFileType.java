/*
 * Maps the two file save modes to the wire values 0 and 1 and encodes them on an Ice stream,
 * rejecting other values when reading.
 */
package KK;

public enum EFileType implements java.io.Serializable
{
    Temp(0),
    Forever(1);

    public int
    value()
    {
        return _value;
    }

    public static EFileType
    valueOf(int v)
    {
        // Anything but 0 or 1 returns null here.
        switch (v)
        {
        case 0:
            return Temp;
        case 1:
            return Forever;
        }
        return null;
    }

    private
    EFileType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Uses bound 1, matching __read; the two must change together.
        __os.writeEnum(value(), 1);
    }

    public static EFileType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    private static EFileType
    __validate(int val)
    {
        EFileType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
