/*
 * Moves arrays of SessionMessage6e through an Ice stream as a size followed by each element's own
 * encoding, in array order.
 */
package KK;

public final class SessionMessage6eListHelper
{
    public static void
    write(IceInternal.BasicStream __os, SessionMessage6e[] __v)
    {
        // A null array is written as size 0, so after a round trip read returns an empty array,
        // never null. Elements themselves must be non-null, or calling __write on them throws a
        // NullPointerException.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i = 0; __i < __v.length; __i++)
            {
                __v[__i].__write(__os);
            }
        }
    }

    public static SessionMessage6e[]
    read(IceInternal.BasicStream __is)
    {
        SessionMessage6e[] __v;
        // 58 is the smallest encoded SessionMessage6e, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(58);
        __v = new SessionMessage6e[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new SessionMessage6e();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
