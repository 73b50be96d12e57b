package KK;

public final class AppBadgeListHelper
{
    /**
     * Null goes out as an empty sequence and reads back as an empty array.
     */
    public static void
    write(IceInternal.BasicStream __os, AppBadge[] __v)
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

    public static AppBadge[]
    read(IceInternal.BasicStream __is)
    {
        AppBadge[] __v;
        // 7 is the least encoded size of one element.
        final int __len0 = __is.readAndCheckSeqSize(7);
        __v = new AppBadge[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new AppBadge();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
