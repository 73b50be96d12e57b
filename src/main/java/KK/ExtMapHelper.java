/*
 * Marshals a string-to-string map as a size followed by alternating key and value strings, and
 * rebuilds it as a HashMap.
 */
package KK;

public final class ExtMapHelper
{
    /**
     * Null goes out as an empty dictionary and reads back as an empty map.
     */
    public static void
    write(IceInternal.BasicStream __os, java.util.Map<java.lang.String, java.lang.String> __v)
    {
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.size());
            // Pairs go out in the map's own iteration order; the reader does not depend on that
            // order.
            for(java.util.Map.Entry<java.lang.String, java.lang.String> __e : __v.entrySet())
            {
                __os.writeString(__e.getKey());
                __os.writeString(__e.getValue());
            }
        }
    }

    public static java.util.Map<java.lang.String, java.lang.String>
    read(IceInternal.BasicStream __is)
    {
        java.util.Map<java.lang.String, java.lang.String> __v;
        __v = new java.util.HashMap<java.lang.String, java.lang.String>();
        int __sz0 = __is.readSize();
        for(int __i0 = 0; __i0 < __sz0; __i0++)
        {
            String __key;
            __key = __is.readString();
            String __value;
            __value = __is.readString();
            // A key repeated in the stream keeps only its last value, because put overwrites the
            // earlier one.
            __v.put(__key, __value);
        }
        return __v;
    }
}
