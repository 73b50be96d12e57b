/*
 * Gives each of three actions a fixed integer from 0 to 2 and marshals it as an Ice enum; any
 * other value read from a stream is rejected.
 */
package KK;

public enum AppAction implements java.io.Serializable
{
    Proxy(0),

    Upload(1),

    Download(2);

    public final int
    value()
    {
        return __value;
    }

    /**
     * Overloads the String-based valueOf and returns null for an unknown int such as 3, without
     * throwing.
     */
    public static AppAction
    valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Proxy;
        case 1:
            return Upload;
        case 2:
            return Download;
        }
        return null;
    }

    private
    AppAction(int __v)
    {
        __value = __v;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // 2 is the highest enumerator value; adding an enumerator means raising it here and in
        // __read.
        __os.writeEnum(value(), 2);
    }

    public static AppAction __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(2));
    }

    private static AppAction __validate(int __v)
    {
        AppAction __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private final int __value;
}
