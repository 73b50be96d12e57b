/*
 * Maps the two auth modes to the wire values 0 and 1 and encodes them on an Ice stream, rejecting
 * other values when reading.
 */
package KK;

public enum EAuthType implements java.io.Serializable
{
    LocalAuth(0),
    CorpAuth(1);

    public int
    value()
    {
        return _value;
    }

    public static EAuthType
    valueOf(int v)
    {
        // Only 0 and 1 are known; any other input returns null instead of throwing.
        switch (v)
        {
        case 0:
            return LocalAuth;
        case 1:
            return CorpAuth;
        }
        return null;
    }

    private
    EAuthType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The largest value, 1, is passed as the bound and must equal the one used in __read.
        __os.writeEnum(value(), 1);
    }

    public static EAuthType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    private static EAuthType
    __validate(int val)
    {
        EAuthType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
