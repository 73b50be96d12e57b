/*
 * Encodes an AppCategory array as a size followed by each element, and decodes it back into a new
 * array.
 */
package KK;

public final class AppCategoryListHelper
{
    public static void
    write(IceInternal.BasicStream __os, AppCategory[] __v)
    {
        if(__v == null)
        {
            // A null array is written as size 0, so it reads back as an empty array, never as
            // null.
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

    public static AppCategory[]
    read(IceInternal.BasicStream __is)
    {
        AppCategory[] __v;
        // 19 is the smallest encoded AppCategory, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(19);
        // For example, a size of 10 needs at least 190 bytes left, or the size check throws before
        // this allocation.
        __v = new AppCategory[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new AppCategory();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
