/*
 * Maps six protocol kinds to wire numbers 0 through 5 in declaration order. valueOf gives null for
 * numbers outside that range, while __read sends them through __validate, which throws
 * Ice.MarshalException, so a received 6 fails decoding.
 */
package KK;

public enum EProtocolType implements java.io.Serializable
{
    TCP(0),
    UDP(1),
    SSL(2),
    HTTP(3),
    FTP(4),
    SFTP(5);

    public final int value()
    {
        return __value;
    }

    public static EProtocolType valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return TCP;
        case 1:
            return UDP;
        case 2:
            return SSL;
        case 3:
            return HTTP;
        case 4:
            return FTP;
        case 5:
            return SFTP;
        }
        return null;
    }

    private EProtocolType(int __v)
    {
        __value = __v;
    }

    /**
     * 5 is the highest enumerator value and matches the bound in __read, so adding a protocol
     * means raising both.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 5);
    }

    public static EProtocolType __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(5);

        return __validate(__v);
    }

    private static EProtocolType __validate(int v)
    {
        EProtocolType e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }

        return e;
    }

    private final int __value;
}
