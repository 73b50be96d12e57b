/*
 * A single-member enum that maps NormalService to 0, with checked int conversion and stream
 * marshaling.
 */
package KK;

/**
 * Kind of a public service.
 */
public enum EServiceType implements java.io.Serializable
{
    NormalService(0);

    public int
    value()
    {
        return _value;
    }

    public static EServiceType
    valueOf(int v)
    {
        switch (v)
        {
        case 0:
            return NormalService;
        }
        // Every int except 0 yields null here.
        return null;
    }

    private
    EServiceType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // 0 is both the only value and the largest one, so it is the bound passed to the encoding.
        __os.writeEnum(value(), 0);
    }

    public static EServiceType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(0));
    }

    private static EServiceType
    __validate(int val)
    {
        EServiceType __e = valueOf(val);
        if(__e == null)
        {
            // Reached by any read of a nonzero value.
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
