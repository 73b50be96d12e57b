/*
 * Writes a GroupSummary array to an Ice stream as a size followed by each element's own encoding,
 * and reads it back by allocating the array and decoding fresh elements in order.
 */
package KK;

public final class GroupSummaryListHelper
{
    public static void
    write(IceInternal.BasicStream __os, GroupSummary[] __v)
    {
        // A null array is written as size 0, so it reads back as an empty array rather than null.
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

    public static GroupSummary[]
    read(IceInternal.BasicStream __is)
    {
        GroupSummary[] __v;
        // 15 is the smallest encoded GroupSummary, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(15);
        __v = new GroupSummary[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new GroupSummary();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
