package KK;

public final class IMFileListHelper
{
    public static void
    write(IceInternal.BasicStream __os, IMFile[] __v)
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

    public static IMFile[]
    read(IceInternal.BasicStream __is)
    {
        IMFile[] __v;
        // 49 is the smallest encoded IMFile, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(49);
        __v = new IMFile[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new IMFile();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
