/*
 * Converts an array of OrgUserFileInfo to and from an Ice stream as a size followed by each
 * element's own encoding.
 */
package KK;

public final class OrgUserFileInfoListHelper
{
    public static void
    write(IceInternal.BasicStream __os, OrgUserFileInfo[] __v)
    {
        // A null array is written as an empty sequence, so read returns a zero-length array rather
        // than null.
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

    public static OrgUserFileInfo[]
    read(IceInternal.BasicStream __is)
    {
        OrgUserFileInfo[] __v;
        // 34 is the smallest encoded OrgUserFileInfo, so the stream can check the length against the bytes left.
        final int __len0 = __is.readAndCheckSeqSize(34);
        __v = new OrgUserFileInfo[__len0];
        for(int __i = 0; __i < __len0; __i++)
        {
            // Each element is a new object, decoded in stream order.
            __v[__i] = new OrgUserFileInfo();
            __v[__i].__read(__is);
        }
        return __v;
    }
}
