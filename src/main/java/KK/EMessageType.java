/*
 * Maps Common and System to wire numbers 0 and 1. valueOf returns null for any other number, while
 * __read passes the number to __validate, which throws Ice.MarshalException, for example for a
 * received 2.
 */
package KK;

public enum EMessageType implements java.io.Serializable
{
    Common(0),
    System(1);

    public final int value()
    {
        return __value;
    }

    public static EMessageType valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Common;
        case 1:
            return System;
        }
        return null;
    }

    private EMessageType(int __v)
    {
        __value = __v;
    }

    /**
     * 1 is the largest enumerator value and __read uses the same bound, so adding an enumerator
     * means raising both.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 1);
    }

    public static EMessageType __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(1);

        return __validate(__v);
    }

    private static EMessageType __validate(int v)
    {
        EMessageType e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
