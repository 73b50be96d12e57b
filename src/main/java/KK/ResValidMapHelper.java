/*
 * Encodes a string-to-int map as an entry count followed by a string key and an int value per
 * entry, and decodes it into a new HashMap.
 */
package KK;

public final class ResValidMapHelper
{
    public static void
    write(IceInternal.BasicStream __os, java.util.Map<String, Integer> __v)
    {
        // Null and empty maps give identical bytes, a size of 0 and no entries, so the reader sees
        // both as an empty map.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.size());
            for(java.util.Map.Entry<String, Integer> __e : __v.entrySet())
            {
                __os.writeString(__e.getKey());
                __os.writeInt(__e.getValue());
            }
        }
    }

    public static java.util.Map<String, Integer>
    read(IceInternal.BasicStream __is)
    {
        java.util.Map<String, Integer> __v = new java.util.HashMap<String, Integer>();
        int __sz0 = __is.readSize();
        for(int __i0 = 0; __i0 < __sz0; __i0++)
        {
            String __key = __is.readString();
            int __value = __is.readInt();
            // The int is boxed on put. A repeated key in the stream overwrites the earlier value,
            // leaving fewer entries than the count read.
            __v.put(__key, __value);
        }
        return __v;
    }
}
