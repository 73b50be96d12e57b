/*
 * Maps SummaryInfo, DetailInfo and AllInfo to wire numbers 0 to 2. valueOf yields null outside
 * that range, while __read converts such a number, like 3, into an Ice.MarshalException via
 * __validate.
 */
package KK;

public enum EUserInfoFlag implements java.io.Serializable
{
    SummaryInfo(0),
    DetailInfo(1),
    AllInfo(2);

    public final int value()
    {
        return __value;
    }

    public static EUserInfoFlag valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return SummaryInfo;
        case 1:
            return DetailInfo;
        case 2:
            return AllInfo;
        }
        return null;
    }

    private EUserInfoFlag(int __v)
    {
        __value = __v;
    }

    /**
     * 2 is the largest enumerator value and __read passes the same 2, so adding a flag means
     * raising both.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 2);
    }

    public static EUserInfoFlag __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(2);

        return __validate(__v);
    }

    private static EUserInfoFlag __validate(int v)
    {
        EUserInfoFlag e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
