/*
 * Encodes a UserSummary array as an Ice sequence: the element count, then each element's own
 * encoding in order. Decoding reads the count, then fills fresh objects in that same order.
 */
package KK;

public final class UserSummaryListHelper
{
    public static void
    write(IceInternal.BasicStream __os, UserSummary[] __v)
    {
        // A null array is written as an empty sequence, so read gives back a zero-length array,
        // never null.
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

    public static UserSummary[]
    read(IceInternal.BasicStream __is)
    {
        UserSummary[] __v;
        // 23 is the smallest encoded UserSummary, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(23);
        __v = new UserSummary[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new UserSummary();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
