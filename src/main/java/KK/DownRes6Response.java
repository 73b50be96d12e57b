/*
 * Holds a byte-range download reply: a return code, the total size, start and end offsets, the
 * content bytes and a string-to-string extension map. __write and __read move it through an Ice
 * stream in one shared field order, with the map handled by ExtMapHelper. equals and hashCode use
 * every field, and clone gives a shallow copy.
 */
package KK;

public class DownRes6Response implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public long totalBytes;

    public long startBytes;

    public long endBytes;

    public byte[] content;

    public java.util.Map<String, String> ext;

    public DownRes6Response()
    {
    }

    public DownRes6Response(int retCode, long totalBytes, long startBytes, long endBytes, byte[] content, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.totalBytes = totalBytes;
        this.startBytes = startBytes;
        this.endBytes = endBytes;
        this.content = content;
        this.ext = ext;
    }

    /**
     * Compares the code and the three long offsets first, then the content bytes by value and the
     * ext map with Map.equals, which compares the entries and ignores iteration order. Two null
     * maps or two null arrays count as equal.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DownRes6Response _r = null;
        if(rhs instanceof DownRes6Response)
        {
            _r = (DownRes6Response)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(totalBytes != _r.totalBytes)
            {
                return false;
            }
            if(startBytes != _r.startBytes)
            {
                return false;
            }
            if(endBytes != _r.endBytes)
            {
                return false;
            }
            if(!java.util.Arrays.equals(content, _r.content))
            {
                return false;
            }
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Builds the hash from a fixed seed, the type name, and every field in the order equals
        // checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DownRes6Response");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, totalBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, startBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, endBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        // Object.clone copies references, so the clone shares both the content array and the ext
        // map; adding a map entry through either object changes both.
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The order here is one int, three longs, the byte sequence, then the map, and __read must
        // take them in the same order; the longs are written as longs, so changing one to int on
        // one side only shifts every later field.
        __os.writeInt(retCode);
        __os.writeLong(totalBytes);
        __os.writeLong(startBytes);
        __os.writeLong(endBytes);
        Ice.ByteSeqHelper.write(__os, content);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        totalBytes = __is.readLong();
        startBytes = __is.readLong();
        endBytes = __is.readLong();
        content = Ice.ByteSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 929721554L;
}
