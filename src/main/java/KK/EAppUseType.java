/*
 * Maps the two use modes to the wire values 0 and 1 and encodes them on an Ice stream, with
 * validation on read.
 */
package KK;

public enum EAppUseType implements java.io.Serializable
{
    ForceUse(0),
    NormalUse(1);

    public int
    value()
    {
        return _value;
    }

    public static EAppUseType
    valueOf(int v)
    {
        // Any value other than 0 or 1 gives null, which __validate then turns into an exception.
        switch (v)
        {
        case 0:
            return ForceUse;
        case 1:
            return NormalUse;
        }
        return null;
    }

    private
    EAppUseType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Uses 1 as the largest value; this bound and the one in __read must stay equal.
        __os.writeEnum(value(), 1);
    }

    public static EAppUseType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    private static EAppUseType
    __validate(int val)
    {
        EAppUseType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
