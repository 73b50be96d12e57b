/*
 * Maps the two department member kinds to the wire values 0 and 1 and encodes them on an Ice
 * stream, checking the range when reading.
 */
package KK;

public enum EDeparmentMemberType implements java.io.Serializable
{
    MemberUser(0),
    MemberGroup(1);

    public int
    value()
    {
        return _value;
    }

    public static EDeparmentMemberType
    valueOf(int v)
    {
        // Only 0 and 1 match; other values return null, which a direct caller has to handle.
        switch (v)
        {
        case 0:
            return MemberUser;
        case 1:
            return MemberGroup;
        }
        return null;
    }

    private
    EDeparmentMemberType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Bound 1 is the highest constant value and must stay in step with the bound in __read.
        __os.writeEnum(value(), 1);
    }

    public static EDeparmentMemberType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    private static EDeparmentMemberType
    __validate(int val)
    {
        EDeparmentMemberType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
