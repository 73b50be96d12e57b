package KK;

public final class IMFileHisListHelper
{
    public static void
    write(IceInternal.BasicStream __os, IMFileHis[] __v)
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

    public static IMFileHis[]
    read(IceInternal.BasicStream __is)
    {
        IMFileHis[] __v;
        // 32 is the smallest encoded IMFileHis, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(32);
        __v = new IMFileHis[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new IMFileHis();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
