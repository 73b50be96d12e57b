/*
 * Encodes an array of SessionMessage as a count followed by each element in order. It decodes the
 * array back by building each element and filling it from the stream.
 */
package KK;

public final class SessionMessageListHelper
{
    public static void
    write(IceInternal.BasicStream __os, SessionMessage[] __v)
    {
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

    public static SessionMessage[]
    read(IceInternal.BasicStream __is)
    {
        SessionMessage[] __v;
        // 51 is the smallest encoded SessionMessage, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(51);
        // A length of zero yields an empty array, which is also what a null array passed to write
        // comes back as.
        __v = new SessionMessage[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new SessionMessage();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
