/*
 * Maps Admin to 0 and Member to 1 on the Ice stream. valueOf returns null for other numbers, while
 * __read turns them into an Ice.MarshalException via __validate.
 */
package KK;

public enum ERole implements java.io.Serializable
{
    Admin(0),
    Member(1);

    public final int value()
    {
        return __value;
    }

    public static ERole valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Admin;
        case 1:
            return Member;
        }
        return null;
    }

    private ERole(int __v)
    {
        __value = __v;
    }

    /**
     * 1 is the largest value and must match the bound that __read passes.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 1);
    }

    public static ERole __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(1);

        return __validate(__v);
    }

    private static ERole __validate(int v)
    {
        ERole e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
