package KK;

/**
 * Streams a GroupInfo6[] as a size followed by each element.
 */
public final class GroupInfo6ListHelper
{
    public static void
    write(IceInternal.BasicStream __os, GroupInfo6[] __v)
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

    public static GroupInfo6[]
    read(IceInternal.BasicStream __is)
    {
        GroupInfo6[] __v;
        // 51 is the minimum encoded size of one element.
        final int __len0 = __is.readAndCheckSeqSize(51);
        __v = new GroupInfo6[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new GroupInfo6();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
