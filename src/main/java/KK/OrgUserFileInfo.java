/*
 * Holds a type code, a fileUrl string, minTime and maxTime longs, three counts named numOfDept,
 * numOfUser and numOfRel, and an ext map. __write and __read move the eight fields through an Ice
 * stream in one fixed order, mixing int, string and long values. equals and hashCode walk that
 * same order, and clone is shallow, so a clone shares the ext map.
 */
package KK;

public class OrgUserFileInfo implements Cloneable, java.io.Serializable
{
    public int type;

    public String fileUrl;

    public long minTime;

    public long maxTime;

    public int numOfDept;

    public int numOfUser;

    public int numOfRel;

    public java.util.Map<String, String> ext;

    public OrgUserFileInfo()
    {
    }

    /**
     * Values are stored without checks; a minTime greater than maxTime or negative counts are kept
     * as given.
     */
    public OrgUserFileInfo(int type, String fileUrl, long minTime, long maxTime, int numOfDept, int numOfUser, int numOfRel, java.util.Map<String, String> ext)
    {
        this.type = type;
        this.fileUrl = fileUrl;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.numOfDept = numOfDept;
        this.numOfUser = numOfUser;
        this.numOfRel = numOfRel;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        OrgUserFileInfo _r = null;
        if(rhs instanceof OrgUserFileInfo)
        {
            _r = (OrgUserFileInfo)rhs;
        }

        if(_r != null)
        {
            if(type != _r.type)
            {
                return false;
            }
            // Null-tolerant compare: two null URLs are equal, and one null against a non-null URL
            // is not.
            if(fileUrl != _r.fileUrl)
            {
                if(fileUrl == null || _r.fileUrl == null || !fileUrl.equals(_r.fileUrl))
                {
                    return false;
                }
            }
            // Both time bounds must match exactly for the objects to be equal.
            if(minTime != _r.minTime)
            {
                return false;
            }
            if(maxTime != _r.maxTime)
            {
                return false;
            }
            // The three counts are compared in the same order they are written to the stream.
            if(numOfDept != _r.numOfDept)
            {
                return false;
            }
            if(numOfUser != _r.numOfUser)
            {
                return false;
            }
            if(numOfRel != _r.numOfRel)
            {
                return false;
            }
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        // Mixes the Ice type id first, then every field including both longs and the map, in
        // equals order.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::OrgUserFileInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, fileUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, minTime);
        __h = IceInternal.HashUtil.hashAdd(__h, maxTime);
        __h = IceInternal.HashUtil.hashAdd(__h, numOfDept);
        __h = IceInternal.HashUtil.hashAdd(__h, numOfUser);
        __h = IceInternal.HashUtil.hashAdd(__h, numOfRel);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The primitive fields are copied and fileUrl is immutable, so the ext map is the only
            // state the clone and original share that can change.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(type);
        __os.writeString(fileUrl);
        // These two fields use writeLong, which Ice encodes as eight bytes against four for an
        // int, so __read must use readLong at the same positions or every later field is misread.
        __os.writeLong(minTime);
        __os.writeLong(maxTime);
        __os.writeInt(numOfDept);
        __os.writeInt(numOfUser);
        __os.writeInt(numOfRel);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        type = __is.readInt();
        fileUrl = __is.readString();
        minTime = __is.readLong();
        maxTime = __is.readLong();
        numOfDept = __is.readInt();
        numOfUser = __is.readInt();
        numOfRel = __is.readInt();
        // ext comes last, after the three counts, matching __write.
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Kept unchanged so Java serialization accepts previously serialized instances.
     */
    public static final long serialVersionUID = -1821798598L;
}
