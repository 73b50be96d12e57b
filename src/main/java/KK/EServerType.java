/*
 * Maps ChannelServer and FileServer to wire numbers 0 and 1. valueOf returns null for anything
 * else, while __read throws Ice.MarshalException through __validate instead.
 */
package KK;

public enum EServerType implements java.io.Serializable
{
    ChannelServer(0),
    FileServer(1);

    public final int value()
    {
        return __value;
    }

    public static EServerType valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return ChannelServer;
        case 1:
            return FileServer;
        }
        return null;
    }

    private EServerType(int __v)
    {
        __value = __v;
    }

    /**
     * The bound 1 is the highest enumerator value, and __read relies on the same bound, so they
     * change together.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 1);
    }

    public static EServerType __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(1);

        return __validate(__v);
    }

    private static EServerType __validate(int v)
    {
        EServerType e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
