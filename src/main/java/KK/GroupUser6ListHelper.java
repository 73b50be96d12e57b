package KK;

/**
 * Streams a GroupUser6[] as a size followed by each element.
 */
public final class GroupUser6ListHelper
{
    public static void
    write(IceInternal.BasicStream __os, GroupUser6[] __v)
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

    public static GroupUser6[]
    read(IceInternal.BasicStream __is)
    {
        GroupUser6[] __v;
        // 29 is the minimum encoded size of one element.
        final int __len0 = __is.readAndCheckSeqSize(29);
        __v = new GroupUser6[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new GroupUser6();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
