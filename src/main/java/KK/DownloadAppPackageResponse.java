/*
 * Holds the reply to a package download: a result code, the total size, the start and end offsets
 * of the chunk, and the chunk bytes. Equality is content-based, the hash is tagged with the type
 * name, and cloning is shallow. Marshaling writes and reads the fields in one fixed order.
 */
package KK;

public class DownloadAppPackageResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    /**
     * All three size fields are int, so a size or offset above Integer.MAX_VALUE cannot be held in
     * this reply.
     */
    public int totalBytes;

    public int startBytes;

    public int endBytes;

    /**
     * equals compares this array by content; two null arrays count as equal, and null against
     * non-null does not.
     */
    public byte[] packageContent;

    public DownloadAppPackageResponse()
    {
    }

    public DownloadAppPackageResponse(int retCode, int totalBytes, int startBytes, int endBytes, byte[] packageContent)
    {
        this.retCode = retCode;
        this.totalBytes = totalBytes;
        this.startBytes = startBytes;
        this.endBytes = endBytes;
        this.packageContent = packageContent;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Any rhs that is null or of another type stays unmatched here and ends in false.
        DownloadAppPackageResponse r = null;
        if(rhs instanceof DownloadAppPackageResponse)
        {
            r = (DownloadAppPackageResponse)rhs;
        }

        if(r != null)
        {
            if(retCode != r.retCode)
            {
                return false;
            }
            if(totalBytes != r.totalBytes)
            {
                return false;
            }
            if(startBytes != r.startBytes)
            {
                return false;
            }
            if(endBytes != r.endBytes)
            {
                return false;
            }
            if(!java.util.Arrays.equals(packageContent, r.packageContent))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        // The fields are folded in declaration order after the type name, and they are the same
        // fields that equals checks.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DownloadAppPackageResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, totalBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, startBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, endBytes);
        __h = IceInternal.HashUtil.hashAdd(__h, packageContent);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy shares packageContent with this object, so writing into that array through
            // one object changes both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * retCode leads on the wire, as in the other replies; __read follows this order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(totalBytes);
        __os.writeInt(startBytes);
        __os.writeInt(endBytes);
        Ice.ByteSeqHelper.write(__os, packageContent);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Reads must follow __write exactly; swapping two int reads would silently exchange their
        // values instead of failing.
        retCode = __is.readInt();
        totalBytes = __is.readInt();
        startBytes = __is.readInt();
        endBytes = __is.readInt();
        packageContent = Ice.ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 400297582L;
}
