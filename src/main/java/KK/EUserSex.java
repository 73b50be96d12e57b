/*
 * Maps Male, Female and UnKnown to wire numbers 0, 1 and 2. valueOf returns null for other
 * numbers, while __read passes them to __validate, which throws Ice.MarshalException instead.
 */
package KK;

public enum EUserSex implements java.io.Serializable
{
    Male(0),
    Female(1),
    UnKnown(2);

    public final int value()
    {
        return __value;
    }

    public static EUserSex valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Male;
        case 1:
            return Female;
        case 2:
            return UnKnown;
        }
        return null;
    }

    private EUserSex(int __v)
    {
        __value = __v;
    }

    /**
     * 2 is the highest value and must match the bound used by __read.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 2);
    }

    public static EUserSex __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(2);

        return __validate(__v);
    }

    private static EUserSex __validate(int v)
    {
        EUserSex e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
