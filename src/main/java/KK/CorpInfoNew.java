/*
 * Holds one organization record as a plain value object that moves over an Ice stream and through
 * Java serialization. Callers fill the public fields directly or through the all-fields
 * constructor, and nothing validates them. __write puts the fields on a BasicStream in declaration
 * order, and __read takes them back in that same order. The two methods must therefore stay in
 * step with each other and with the peer on the other end. equals and hashCode cover the same ten
 * fields, so records that are equal also hash alike.
 */
package KK;

//************************************************************
//机构信息
//************************************************************

public class CorpInfoNew implements Cloneable, java.io.Serializable
{
    public int corpID;

    public String corpCode;

    public String corpName;

    public String corpNameEN;

    public String corpNameTC;

    /**
     * Kept by reference: the constructor stores the caller's array as given, and clone shares it,
     * so later changes to that array show up in this record too.
     */
    public byte[] logo;

    public EAuthType authType;

    public long corpUrlVersion;

    public long corpConfigVersion;

    public long lastUpdate;

    public CorpInfoNew()
    {
        // Only authType gets a default value. __write calls a method on authType, so leaving it
        // null would throw NullPointerException when the record is written.
        this.authType = EAuthType.LocalAuth;
    }

    public CorpInfoNew(int corpID, String corpCode, String corpName, String corpNameEN, String corpNameTC, byte[] logo, EAuthType authType, long corpUrlVersion, long corpConfigVersion, long lastUpdate)
    {
        this.corpID = corpID;
        this.corpCode = corpCode;
        this.corpName = corpName;
        this.corpNameEN = corpNameEN;
        this.corpNameTC = corpNameTC;
        this.logo = logo;
        this.authType = authType;
        this.corpUrlVersion = corpUrlVersion;
        this.corpConfigVersion = corpConfigVersion;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Checks fields in declaration order and returns false at the first difference. A reference
     * field passes when both sides are the same object or both are null, and fails when only one
     * side is null; otherwise it uses equals. logo is compared by content, so two separate arrays
     * {1,2} and {1,2} count as equal. Any argument that is not a CorpInfoNew, null included,
     * leaves _r null and yields false.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CorpInfoNew _r = null;
        if(rhs instanceof CorpInfoNew)
        {
            _r = (CorpInfoNew)rhs;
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
            if(corpNameEN != _r.corpNameEN && (corpNameEN == null || _r.corpNameEN == null || !corpNameEN.equals(_r.corpNameEN)))
            {
                return false;
            }
            if(corpNameTC != _r.corpNameTC && (corpNameTC == null || _r.corpNameTC == null || !corpNameTC.equals(_r.corpNameTC)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(logo, _r.logo))
            {
                return false;
            }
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

    /**
     * Starts from the seed 5381, then mixes in the type id string and each field in the order
     * equals checks them, so equal records give equal hashes.
     */
    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CorpInfoNew");
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, corpCode);
        __h = IceInternal.HashUtil.hashAdd(__h, corpName);
        __h = IceInternal.HashUtil.hashAdd(__h, corpNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, corpNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, logo);
        __h = IceInternal.HashUtil.hashAdd(__h, authType);
        __h = IceInternal.HashUtil.hashAdd(__h, corpUrlVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, corpConfigVersion);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    /**
     * Shallow copy through Object.clone: the copy shares logo, the strings and the enum with the
     * original.
     */
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(corpID);
        __os.writeString(corpCode);
        __os.writeString(corpName);
        __os.writeString(corpNameEN);
        __os.writeString(corpNameTC);
        Ice.ByteSeqHelper.write(__os, logo);
        authType.__write(__os);
        __os.writeLong(corpUrlVersion);
        __os.writeLong(corpConfigVersion);
        __os.writeLong(lastUpdate);
    }

    /**
     * Overwrites every field from the stream in exactly the order __write used. Reading out of
     * order would shift the bytes, and every later field would be misparsed.
     */
    public void
    __read(IceInternal.BasicStream __is)
    {
        corpID = __is.readInt();
        corpCode = __is.readString();
        corpName = __is.readString();
        corpNameEN = __is.readString();
        corpNameTC = __is.readString();
        logo = Ice.ByteSeqHelper.read(__is);
        authType = EAuthType.__read(__is);
        corpUrlVersion = __is.readLong();
        corpConfigVersion = __is.readLong();
        lastUpdate = __is.readLong();
    }

    /**
     * Fixed id for Java serialization; changing it makes instances serialized under the old id
     * fail to deserialize.
     */
    public static final long serialVersionUID = -624093597L;
}
