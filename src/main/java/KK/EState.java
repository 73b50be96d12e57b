/*
 * Maps Valid, InValid and Deleted to wire numbers 0, 1 and 2. valueOf returns null for other
 * numbers, while __read sends them through __validate, which throws Ice.MarshalException, so a
 * received 3 stops decoding.
 */
package KK;

public enum EState implements java.io.Serializable
{
    Valid(0),
    InValid(1),
    Deleted(2);

    public final int value()
    {
        return __value;
    }

    public static EState valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Valid;
        case 1:
            return InValid;
        case 2:
            return Deleted;
        }
        return null;
    }

    private EState(int __v)
    {
        __value = __v;
    }

    /**
     * 2 is the highest value and __read uses the same bound, so both rise together.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 2);
    }

    public static EState __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(2);

        return __validate(__v);
    }

    private static EState __validate(int v)
    {
        EState e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
