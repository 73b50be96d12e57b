/*
 * Writes an HttpHeader array as a size and then each element's encoding, and reads it back into a
 * new array whose elements decode themselves in order.
 */
package KK;

public final class HttpHeaderListHelper
{
    public static void
    write(IceInternal.BasicStream __os, HttpHeader[] __v)
    {
        // Null is encoded like an empty array, so the reader returns a zero-length array.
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

    public static HttpHeader[]
    read(IceInternal.BasicStream __is)
    {
        HttpHeader[] __v;
        // 2 is the smallest encoded HttpHeader, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(2);
        __v = new HttpHeader[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new HttpHeader();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
