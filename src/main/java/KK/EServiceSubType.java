/*
 * Maps ForceSub to 0 and NormalSub to 1 for marshalling. valueOf returns null for unknown numbers,
 * while __read rejects them with an Ice.MarshalException through __validate, for example for a
 * received 2.
 */
package KK;

public enum EServiceSubType implements java.io.Serializable
{
    ForceSub(0),
    NormalSub(1);

    public final int value()
    {
        return __value;
    }

    public static EServiceSubType valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return ForceSub;
        case 1:
            return NormalSub;
        }
        return null;
    }

    private EServiceSubType(int __v)
    {
        __value = __v;
    }

    /**
     * 1 is the largest enumerator value and matches the bound in __read.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 1);
    }

    public static EServiceSubType __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(1);

        return __validate(__v);
    }

    private static EServiceSubType __validate(int v)
    {
        EServiceSubType e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
