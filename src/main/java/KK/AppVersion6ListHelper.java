/*
 * Marshals AppVersion6 arrays on an Ice stream as a count followed by each element's own fields. A
 * null array is written as count 0, so it reads back as an empty array.
 */
package KK;

public final class AppVersion6ListHelper
{
    public static void
    write(IceInternal.BasicStream __os, AppVersion6[] __v)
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

    public static AppVersion6[]
    read(IceInternal.BasicStream __is)
    {
        AppVersion6[] __v;
        // The 1 is the minimum number of encoded bytes per element. It is used to reject counts
        // that the remaining stream could not hold.
        final int __len0 = __is.readAndCheckSeqSize(1);
        __v = new AppVersion6[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new AppVersion6();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
