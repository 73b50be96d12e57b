/*
 * Maps the two contact kinds to the wire values 0 and 1 and encodes them on an Ice stream, with
 * range checking on read.
 */
package KK;

public enum EContactType implements java.io.Serializable
{
    ContactUser(0),
    ContactGroup(1);

    public int
    value()
    {
        return _value;
    }

    public static EContactType
    valueOf(int v)
    {
        // Returns null for anything but 0 or 1, so direct callers must check the result before
        // using it.
        switch (v)
        {
        case 0:
            return ContactUser;
        case 1:
            return ContactGroup;
        }
        return null;
    }

    private
    EContactType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Writes with bound 1, the highest constant; __read uses the same bound and both must
        // change together.
        __os.writeEnum(value(), 1);
    }

    public static EContactType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    private static EContactType
    __validate(int val)
    {
        EContactType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
