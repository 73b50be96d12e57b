package KK;

public final class EventListHelper
{
    /**
     * Null goes out as an empty sequence and reads back as an empty array.
     */
    public static void
    write(IceInternal.BasicStream __os, EventInfo[] __v)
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

    public static EventInfo[]
    read(IceInternal.BasicStream __is)
    {
        EventInfo[] __v;
        // 14 is the least encoded size of one element.
        final int __len0 = __is.readAndCheckSeqSize(14);
        __v = new EventInfo[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new EventInfo();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
