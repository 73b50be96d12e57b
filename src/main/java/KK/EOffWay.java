/*
 * Maps LOGOUT to 0 and CLEANUP to 1 for the Ice stream. valueOf yields null for unknown numbers,
 * while __read rejects them through __validate with an Ice.MarshalException.
 */
package KK;

public enum EOffWay implements java.io.Serializable
{
    LOGOUT(0),
    CLEANUP(1);

    public final int value()
    {
        return __value;
    }

    public static EOffWay valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return LOGOUT;
        case 1:
            return CLEANUP;
        }
        return null;
    }

    private EOffWay(int __v)
    {
        __value = __v;
    }

    /**
     * The bound 1 equals the highest value and must match the one __read uses.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 1);
    }

    public static EOffWay __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(1);

        return __validate(__v);
    }

    private static EOffWay __validate(int v)
    {
        EOffWay e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
