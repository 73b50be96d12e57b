package KK;

public final class FileServerInfoListHelper
{
    /**
     * Null goes out as an empty sequence and reads back as an empty array.
     */
    public static void
    write(IceInternal.BasicStream __os, FileServerInfo[] __v)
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

    public static FileServerInfo[]
    read(IceInternal.BasicStream __is)
    {
        FileServerInfo[] __v;
        // 5 is the least encoded size of one element.
        final int __len0 = __is.readAndCheckSeqSize(5);
        __v = new FileServerInfo[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new FileServerInfo();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
