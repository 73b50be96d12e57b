/*
 * Maps Subscription and UnSubscription to 0 and 1 on the Ice stream. valueOf returns null for
 * other numbers, while __read passes them to __validate, which throws Ice.MarshalException.
 */
package KK;

public enum EServiceState implements java.io.Serializable
{
    Subscription(0),
    UnSubscription(1);

    public final int value()
    {
        return __value;
    }

    public static EServiceState valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Subscription;
        case 1:
            return UnSubscription;
        }
        return null;
    }

    private EServiceState(int __v)
    {
        __value = __v;
    }

    /**
     * 1 is the highest value, and the writer and __read must use the same bound.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 1);
    }

    public static EServiceState __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(1);

        return __validate(__v);
    }

    private static EServiceState __validate(int v)
    {
        EServiceState e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
