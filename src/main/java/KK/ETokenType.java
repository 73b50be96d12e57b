/*
 * Maps TempToken and NormalToken to 0 and 1 on the Ice stream. valueOf returns null for any other
 * number, whereas __read throws Ice.MarshalException via __validate for it.
 */
package KK;

public enum ETokenType implements java.io.Serializable
{
    TempToken(0),
    NormalToken(1);

    public final int value()
    {
        return __value;
    }

    public static ETokenType valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return TempToken;
        case 1:
            return NormalToken;
        }
        return null;
    }

    private ETokenType(int __v)
    {
        __value = __v;
    }

    /**
     * The bound 1 is the highest valid value and must equal the one passed to readEnum in __read.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 1);
    }

    public static ETokenType __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(1);

        return __validate(__v);
    }

    private static ETokenType __validate(int v)
    {
        ETokenType e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
