/*
 * Encodes an AtMessageInfo array as a size followed by each element's fields, and decodes it back.
 */
package KK;

public final class AtMessageListHelper
{
    public static void
    write(IceInternal.BasicStream __os, AtMessageInfo[] __v)
    {
        if(__v == null)
        {
            // null is written as an empty sequence, so it reads back as a zero-length array, not
            // null.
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

    public static AtMessageInfo[]
    read(IceInternal.BasicStream __is)
    {
        AtMessageInfo[] __v;
        // 8 is the byte count one element writes, so the stream can reject a count that its
        // remaining data cannot hold.
        final int __len0 = __is.readAndCheckSeqSize(8);
        __v = new AtMessageInfo[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            if(__v[__i] == null)
            {
                __v[__i] = new AtMessageInfo();
            }
            __v[__i].__read(__is);
        }
        return __v;
    }
}
