/*
 * Maps the two group member kinds to the wire values 0 and 1 and encodes them on an Ice stream,
 * checking the range on read.
 */
package KK;

public enum EGroupMemberType implements java.io.Serializable
{
    GroupUser(0),
    GroupDepartment(1);

    public int
    value()
    {
        return _value;
    }

    public static EGroupMemberType
    valueOf(int v)
    {
        // Values other than 0 and 1 give null, which direct callers must check for.
        switch (v)
        {
        case 0:
            return GroupUser;
        case 1:
            return GroupDepartment;
        }
        return null;
    }

    private
    EGroupMemberType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The bound 1 is the highest constant value and has to stay equal to the bound in __read.
        __os.writeEnum(value(), 1);
    }

    public static EGroupMemberType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    private static EGroupMemberType
    __validate(int val)
    {
        EGroupMemberType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
