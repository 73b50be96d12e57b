/*
 * Maps five platforms to wire numbers 0 through 4 in declaration order. valueOf returns null
 * outside that range, while __read turns such a number, such as 5, into an Ice.MarshalException
 * via __validate.
 */
package KK;

public enum EOSPlatform implements java.io.Serializable
{
    Windows(0),
    Android(1),
    IOS(2),
    MAC(3),
    Linux(4);

    public final int value()
    {
        return __value;
    }

    public static EOSPlatform valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Windows;
        case 1:
            return Android;
        case 2:
            return IOS;
        case 3:
            return MAC;
        case 4:
            return Linux;
        }
        return null;
    }

    private EOSPlatform(int __v)
    {
        __value = __v;
    }

    /**
     * 4 is the largest enumerator value and __read passes the same 4, so both must grow together
     * if a platform is added.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 4);
    }

    public static EOSPlatform __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(4);

        return __validate(__v);
    }

    private static EOSPlatform __validate(int v)
    {
        EOSPlatform e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
