/*
 * Encodes an array of SsoTokenNew as a size followed by each element, and decodes it back into a
 * new array filled with fresh instances.
 */
package KK;

public final class SsoTokenNewListHelper
{
    public static void
    write(IceInternal.BasicStream __os, SsoTokenNew[] __v)
    {
        // A null array is written as size 0, so it comes back from read as an empty array, never
        // null.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i = 0; __i < __v.length; __i++)
            {
                // Every element must be non-null, because each element's __write is called on it
                // directly.
                __v[__i].__write(__os);
            }
        }
    }

    public static SsoTokenNew[]
    read(IceInternal.BasicStream __is)
    {
        SsoTokenNew[] __v;
        // 12 is the smallest encoded SsoTokenNew, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(12);
        __v = new SsoTokenNew[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new SsoTokenNew();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
