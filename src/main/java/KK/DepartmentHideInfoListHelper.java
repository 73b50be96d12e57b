/*
 * Encodes an array of DepartmentHideInfo as a size followed by each element's fields, and decodes
 * it back.
 */
package KK;

public final class DepartmentHideInfoListHelper
{
    public static void write(IceInternal.BasicStream __os, KK.DepartmentHideInfo[] __v)
    {
        // A null array is written as size 0, so it reads back as an empty array, not null;
        // elements of a non-null array must be non-null.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                __v[__i0].__write(__os);
            }
        }
    }

    public static KK.DepartmentHideInfo[] read(IceInternal.BasicStream __is)
    {
        KK.DepartmentHideInfo[] __v;
        final int __len0 = __is.readAndCheckSeqSize(7);
        __v = new KK.DepartmentHideInfo[__len0];
        for(int __i0 = 0; __i0 < __v.length; __i0++)
        {
            // Each slot gets a fresh instance that its own __read fills.
            __v[__i0] = new KK.DepartmentHideInfo();
            __v[__i0].__read(__is);
        }
        return __v;
    }
}
