/*
 * Groups an int result code, a long corpConfigVersion and an array of CorpConfig entries. equals,
 * hashCode, __write and __read all visit the three fields in that order, and the array is written
 * and read through CorpConfigListHelper. __read replaces every field of the receiving instance.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetSystemConfigResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public long corpConfigVersion;

    public CorpConfig[] systemConfig;

    public GetSystemConfigResponse()
    {
    }

    public GetSystemConfigResponse(int retCode, long corpConfigVersion, CorpConfig[] systemConfig)
    {
        this.retCode = retCode;
        this.corpConfigVersion = corpConfigVersion;
        this.systemConfig = systemConfig;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSystemConfigResponse _r = null;
        // Null and other types fail instanceof and end at false.
        if(rhs instanceof GetSystemConfigResponse)
        {
            _r = (GetSystemConfigResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // The version is compared as a long, before the cheaper-to-skip array check.
            if(corpConfigVersion != _r.corpConfigVersion)
            {
                return false;
            }
            // The config arrays match only if both are null, or if both have the same length and
            // pairwise-equal CorpConfig entries.
            if(!java.util.Arrays.equals(systemConfig, _r.systemConfig))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSystemConfigResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, corpConfigVersion);
        // The array goes into the hash last, in the same position it holds in equals.
        __h = IceInternal.HashUtil.hashAdd(__h, systemConfig);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Only the references are copied, so the clone and the original point at one
            // systemConfig array.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeLong(corpConfigVersion);
        CorpConfigListHelper.write(__os, systemConfig);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // The int and long come off the stream before the list, mirroring the write. The two
        // widths must be read in this exact sequence.
        retCode = __is.readInt();
        corpConfigVersion = __is.readLong();
        systemConfig = CorpConfigListHelper.read(__is);
    }

    public static final long serialVersionUID = -239315372L;
}
