package KK;

/**
 * Streams a GroupMember[] as a size followed by each element.
 */
public final class GroupMemberListHelper
{
    public static void
    write(IceInternal.BasicStream __os, GroupMember[] __v)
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

    public static GroupMember[]
    read(IceInternal.BasicStream __is)
    {
        GroupMember[] __v;
        // 20 is the minimum encoded size of one element.
        final int __len0 = __is.readAndCheckSeqSize(20);
        __v = new GroupMember[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new GroupMember();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
