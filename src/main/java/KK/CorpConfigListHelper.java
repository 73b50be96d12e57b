/*
 * Encodes a CorpConfig array as an element count followed by each element's own encoding, and
 * decodes that back into a new array.
 */
package KK;

public final class CorpConfigListHelper
{
    public static void
    write(IceInternal.BasicStream __os, CorpConfig[] __v)
    {
        // A null array goes out as count zero and so reads back as an empty array; a null element
        // inside the array throws NullPointerException.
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

    public static CorpConfig[]
    read(IceInternal.BasicStream __is)
    {
        CorpConfig[] __v;
        // Each element is taken to need at least one byte, so the stream can check the count
        // against the bytes left before allocating.
        final int __len0 = __is.readAndCheckSeqSize(1);
        __v = new CorpConfig[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new CorpConfig();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
