/*
 * Writes and reads AppPackage arrays on an Ice stream as a size followed by each element in order.
 * Each element encodes itself through its own __write and __read.
 */
package KK;

public final class AppPackageListHelper
{
    public static void
    write(IceInternal.BasicStream __os, AppPackage[] __v)
    {
        if(__v == null)
        {
            // A null array is sent as size zero, so it reads back as an empty array rather than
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

    public static AppPackage[]
    read(IceInternal.BasicStream __is)
    {
        AppPackage[] __v;
        // 26 is the smallest encoded AppPackage, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(26);
        __v = new AppPackage[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            __v[__i] = new AppPackage();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
