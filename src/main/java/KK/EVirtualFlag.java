/*
 * Maps four kinds to wire numbers 0 through 3 in declaration order. valueOf returns null outside
 * that range, while __read hands the number to __validate, which throws Ice.MarshalException, so a
 * received 4 fails with "enumerator value 4 is out of range".
 */
package KK;

public enum EVirtualFlag implements java.io.Serializable
{
    RealDepartment(0),
    VirtualDepartment(1),
    MapDepartment(2),
    GrantGroup(3);

    public final int value()
    {
        return __value;
    }

    public static EVirtualFlag valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return RealDepartment;
        case 1:
            return VirtualDepartment;
        case 2:
            return MapDepartment;
        case 3:
            return GrantGroup;
        }
        return null;
    }

    private EVirtualFlag(int __v)
    {
        __value = __v;
    }

    /**
     * 3 is the largest value and __read uses the same bound, so both must grow if a kind is added.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 3);
    }

    public static EVirtualFlag __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(3);

        return __validate(__v);
    }

    private static EVirtualFlag __validate(int v)
    {
        EVirtualFlag e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
