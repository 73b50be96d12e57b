/*
 * Maps Sending and Sended to wire numbers 0 and 1. valueOf returns null for any other number,
 * while __read routes it through __validate, which throws Ice.MarshalException for such values.
 */
package KK;

public enum EMsgState implements java.io.Serializable
{
    Sending(0),
    Sended(1);

    public final int value()
    {
        return __value;
    }

    public static EMsgState valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Sending;
        case 1:
            return Sended;
        }
        return null;
    }

    private EMsgState(int __v)
    {
        __value = __v;
    }

    /**
     * 1 is the highest valid value and must match the bound that __read passes to readEnum.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 1);
    }

    public static EMsgState __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(1);

        return __validate(__v);
    }

    private static EMsgState __validate(int v)
    {
        EMsgState e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
