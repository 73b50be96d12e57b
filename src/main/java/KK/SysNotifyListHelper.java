package KK;

public final class SysNotifyListHelper
{
    public static void
    write(IceInternal.BasicStream __os, SysNotify[] __v)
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

    public static SysNotify[]
    read(IceInternal.BasicStream __is)
    {
        SysNotify[] __v;
        // 21 is the smallest encoded SysNotify, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(21);
        __v = new SysNotify[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new SysNotify();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
