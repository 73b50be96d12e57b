/*
 * Holds basic record fields: corpID, corpCode, corpName, a logo byte array, an EAuthType, two
 * version longs and lastUpdate. equals, hashCode, clone and the stream methods each treat all
 * eight fields, with the logo array compared by content. __write and __read must list the fields
 * in one identical order, since the stream is read back purely by position.
 */
package KK;

/**
 * 企业基本信息
 **/
public class CorpInfo implements Cloneable, java.io.Serializable
{
    /**
     * 企业ID
     **/
    public int corpID;

    /**
     * 企业编码
     **/
    public String corpCode;

    /**
     * 企业名字
     **/
    public String corpName;

    /**
     * Logo数据
     **/
    public byte[] logo;

    /**
     * 认证类型
     **/
    public EAuthType authType = EAuthType.LocalAuth;

    /**
     * URL配置版本号
     **/
    public long corpUrlVersion;

    /**
     * 其它配置版本号
     **/
    public long corpConfigVersion;

    /**
     * 最近更新时间
     **/
    public long lastUpdate;

    /**
     * authType starts as LocalAuth, so a default instance can be written; logo and the strings
     * start null.
     */
    public CorpInfo()
    {
    }

    public CorpInfo(int corpID, String corpCode, String corpName, byte[] logo, EAuthType authType, long corpUrlVersion, long corpConfigVersion, long lastUpdate)
    {
        this.corpID = corpID;
        this.corpCode = corpCode;
        this.corpName = corpName;
        this.logo = logo;
        this.authType = authType;
        this.corpUrlVersion = corpUrlVersion;
        this.corpConfigVersion = corpConfigVersion;
        this.lastUpdate = lastUpdate;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CorpInfo _r = null;
        if(rhs instanceof CorpInfo)
        {
            _r = (CorpInfo)rhs;
        }

        if(_r != null)
        {
            if(corpID != _r.corpID)
            {
                return false;
            }
            if(corpCode != _r.corpCode && (corpCode == null || _r.corpCode == null || !corpCode.equals(_r.corpCode)))
            {
                return false;
            }
            if(corpName != _r.corpName && (corpName == null || _r.corpName == null || !corpName.equals(_r.corpName)))
            {
                return false;
            }
            // Example: two logos {1,2,3} in separate arrays are equal; null matches only null.
            if(!java.util.Arrays.equals(logo, _r.logo))
            {
                return false;
            }
            // authType compares by reference first, then by equals; both null counts as a match.
            if(authType != _r.authType && (authType == null || _r.authType == null || !authType.equals(_r.authType)))
            {
                return false;
            }
            if(corpUrlVersion != _r.corpUrlVersion)
            {
                return false;
            }
            if(corpConfigVersion != _r.corpConfigVersion)
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // Seed 5381, then the type id, then the eight fields in declaration order; a field added
        // to equals must be added here too.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CorpInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, corpCode);
        __h = IceInternal.HashUtil.hashAdd(__h, corpName);
        __h = IceInternal.HashUtil.hashAdd(__h, logo);
        __h = IceInternal.HashUtil.hashAdd(__h, authType);
        __h = IceInternal.HashUtil.hashAdd(__h, corpUrlVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, corpConfigVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the same logo array, so editing its bytes affects
            // both objects.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(corpID);
        __os.writeString(corpCode);
        __os.writeString(corpName);
        Ice.ByteSeqHelper.write(__os, logo);
        // authType must be non-null, because its own __write is called; the three longs that
        // follow are read back by __read in this same order.
        authType.__write(__os);
        __os.writeLong(corpUrlVersion);
        __os.writeLong(corpConfigVersion);
        __os.writeLong(lastUpdate);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        corpID = __is.readInt();
        corpCode = __is.readString();
        corpName = __is.readString();
        logo = Ice.ByteSeqHelper.read(__is);
        authType = EAuthType.__read(__is);
        corpUrlVersion = __is.readLong();
        corpConfigVersion = __is.readLong();
        lastUpdate = __is.readLong();
    }

    /**
     * Changing this value stops Java deserialization from reading instances stored with the old
     * value.
     */
    public static final long serialVersionUID = -291962269L;
}
