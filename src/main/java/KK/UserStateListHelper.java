package KK;

public final class UserStateListHelper
{
    public static void
    write(IceInternal.BasicStream __os, UserState[] __v)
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

    public static UserState[]
    read(IceInternal.BasicStream __is)
    {
        UserState[] __v;
        // 16 is the smallest encoded UserState, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(16);
        __v = new UserState[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new UserState();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
