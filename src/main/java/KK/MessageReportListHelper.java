package KK;

public final class MessageReportListHelper
{
    public static void
    write(IceInternal.BasicStream __os, MessageReport[] __v)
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

    public static MessageReport[]
    read(IceInternal.BasicStream __is)
    {
        MessageReport[] __v;
        // 21 is the smallest encoded MessageReport, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(21);
        __v = new MessageReport[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new MessageReport();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
