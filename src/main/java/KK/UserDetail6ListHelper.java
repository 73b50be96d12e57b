/*
 * Writes a UserDetail6 array as its length and then each element's encoding. It rebuilds the array
 * by allocating that many elements and filling each one from the stream in order.
 */
package KK;

public final class UserDetail6ListHelper
{
    public static void
    write(IceInternal.BasicStream __os, UserDetail6[] __v)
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

    public static UserDetail6[]
    read(IceInternal.BasicStream __is)
    {
        UserDetail6[] __v;
        // 30 is the smallest encoded UserDetail6, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(30);
        // The array is sized from the checked length before any element is read; a length of zero
        // yields an empty array.
        __v = new UserDetail6[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new UserDetail6();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
