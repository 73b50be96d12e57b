/*
 * Maps the two ways of ending, commit and cancel, to the wire values 0 and 1 and encodes them on
 * an Ice stream.
 */
package KK;

public enum EEndType implements java.io.Serializable
{
    Commit(0),
    Cancel(1);

    public int
    value()
    {
        return _value;
    }

    public static EEndType
    valueOf(int v)
    {
        // Returns null for any value but 0 or 1.
        switch (v)
        {
        case 0:
            return Commit;
        case 1:
            return Cancel;
        }
        return null;
    }

    private
    EEndType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Writes with bound 1, the highest value; __read must use the same bound.
        __os.writeEnum(value(), 1);
    }

    public static EEndType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    private static EEndType
    __validate(int val)
    {
        EEndType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
