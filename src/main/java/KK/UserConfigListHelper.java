/*
 * Encodes and decodes a UserConfig array as a size followed by each element's own stream form, in
 * index order.
 */
package KK;

public final class UserConfigListHelper
{
    public static void
    write(IceInternal.BasicStream __os, UserConfig[] __v)
    {
        // A null array is written as size 0, so read hands back an empty array rather than null.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i = 0; __i < __v.length; __i++)
            {
                // A null element throws NullPointerException here.
                __v[__i].__write(__os);
            }
        }
    }

    public static UserConfig[]
    read(IceInternal.BasicStream __is)
    {
        UserConfig[] __v;
        // 11 is the smallest encoded UserConfig, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(11);
        __v = new UserConfig[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new UserConfig();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
