/*
 * Maps Online, Leave, Busy and Offline to wire numbers 0 to 3. valueOf returns null for other
 * numbers, and __read turns that null into an Ice.MarshalException through __validate, for example
 * "enumerator value 4 is out of range".
 */
package KK;

public enum EPresence implements java.io.Serializable
{
    Online(0),
    Leave(1),
    Busy(2),
    Offline(3);

    public final int value()
    {
        return __value;
    }

    public static EPresence valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Online;
        case 1:
            return Leave;
        case 2:
            return Busy;
        case 3:
            return Offline;
        }
        return null;
    }

    private EPresence(int __v)
    {
        __value = __v;
    }

    /**
     * 3 is the largest value and __read uses the same bound, so both change together.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 3);
    }

    public static EPresence __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(3);

        return __validate(__v);
    }

    private static EPresence __validate(int v)
    {
        EPresence e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
