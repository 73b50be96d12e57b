/*
 * Holds one record of business-related strings, an int template code and two string-to-string
 * maps, and gives it value equality and a binary encoding through an IceInternal.BasicStream.
 * equals and hashCode cover the same eight fields, so two instances that compare equal also hash
 * alike. __write emits the fields in declaration order and __read takes them back in that same
 * order, so the two must always change together. ExtMapHelper encodes and decodes the two maps,
 * and clone copies only the top-level object.
 */
package KK;

public class GroupBizInfo implements Cloneable, java.io.Serializable
{
    public String bizType;

    public String bizTypeName;

    public String bizTypeNameEn;

    public String bizId;

    public String bizUrl;

    public int cardTemplate;

    public java.util.Map<String, String> bizDesc;

    public java.util.Map<String, String> bizExt;

    public GroupBizInfo()
    {
    }

    /**
     * Stores each argument by reference, maps included, so later changes made through a map passed
     * in here show through this object too.
     */
    public GroupBizInfo(String bizType, String bizTypeName, String bizTypeNameEn, String bizId, String bizUrl, int cardTemplate, java.util.Map<String, String> bizDesc, java.util.Map<String, String> bizExt)
    {
        this.bizType = bizType;
        this.bizTypeName = bizTypeName;
        this.bizTypeNameEn = bizTypeNameEn;
        this.bizId = bizId;
        this.bizUrl = bizUrl;
        this.cardTemplate = cardTemplate;
        this.bizDesc = bizDesc;
        this.bizExt = bizExt;
    }

    /**
     * Returns true only when rhs is a GroupBizInfo whose every field matches. A null rhs, or an
     * object of any other type, leaves _r null and falls through to the final false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupBizInfo _r = null;
        if(rhs instanceof GroupBizInfo)
        {
            _r = (GroupBizInfo)rhs;
        }

        if(_r != null)
        {
            // Each reference field passes when both sides hold the same reference, including both
            // null. It fails when exactly one side is null, and otherwise String.equals or
            // Map.equals decides. For example, null against null passes, while null against "x"
            // returns false.
            if(this.bizType != _r.bizType)
            {
                if(this.bizType == null || _r.bizType == null || !this.bizType.equals(_r.bizType))
                {
                    return false;
                }
            }
            if(this.bizTypeName != _r.bizTypeName)
            {
                if(this.bizTypeName == null || _r.bizTypeName == null || !this.bizTypeName.equals(_r.bizTypeName))
                {
                    return false;
                }
            }
            if(this.bizTypeNameEn != _r.bizTypeNameEn)
            {
                if(this.bizTypeNameEn == null || _r.bizTypeNameEn == null || !this.bizTypeNameEn.equals(_r.bizTypeNameEn))
                {
                    return false;
                }
            }
            if(this.bizId != _r.bizId)
            {
                if(this.bizId == null || _r.bizId == null || !this.bizId.equals(_r.bizId))
                {
                    return false;
                }
            }
            if(this.bizUrl != _r.bizUrl)
            {
                if(this.bizUrl == null || _r.bizUrl == null || !this.bizUrl.equals(_r.bizUrl))
                {
                    return false;
                }
            }
            // cardTemplate is a primitive int, so plain inequality decides without any null
            // handling.
            if(this.cardTemplate != _r.cardTemplate)
            {
                return false;
            }
            if(this.bizDesc != _r.bizDesc)
            {
                if(this.bizDesc == null || _r.bizDesc == null || !this.bizDesc.equals(_r.bizDesc))
                {
                    return false;
                }
            }
            if(this.bizExt != _r.bizExt)
            {
                if(this.bizExt == null || _r.bizExt == null || !this.bizExt.equals(_r.bizExt))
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
        // Starts from a fixed seed and mixes in the type's scoped name before the fields, so the
        // result depends on the type as well as on the values. It adds exactly the fields that
        // equals compares, which keeps equal objects at equal hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GroupBizInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, bizType);
        __h = IceInternal.HashUtil.hashAdd(__h, bizTypeName);
        __h = IceInternal.HashUtil.hashAdd(__h, bizTypeNameEn);
        __h = IceInternal.HashUtil.hashAdd(__h, bizId);
        __h = IceInternal.HashUtil.hashAdd(__h, bizUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, cardTemplate);
        __h = IceInternal.HashUtil.hashAdd(__h, bizDesc);
        __h = IceInternal.HashUtil.hashAdd(__h, bizExt);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies field values only, so the clone shares the bizDesc and bizExt
            // map instances with this object, and an entry added through either one is seen by
            // both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * This order is the wire layout: a reader must take bizType first and bizExt last, exactly as
     * __read does. Reordering or inserting a field on one side only shifts and misreads every
     * later value.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(this.bizType);
        __os.writeString(this.bizTypeName);
        __os.writeString(this.bizTypeNameEn);
        __os.writeString(this.bizId);
        __os.writeString(this.bizUrl);
        __os.writeInt(this.cardTemplate);
        ExtMapHelper.write(__os, this.bizDesc);
        ExtMapHelper.write(__os, this.bizExt);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Overwrites every field from the stream, replacing any maps held before, in the order
        // __write emitted them.
        this.bizType = __is.readString();
        this.bizTypeName = __is.readString();
        this.bizTypeNameEn = __is.readString();
        this.bizId = __is.readString();
        this.bizUrl = __is.readString();
        this.cardTemplate = __is.readInt();
        this.bizDesc = ExtMapHelper.read(__is);
        this.bizExt = ExtMapHelper.read(__is);
    }

    /**
     * Fixed so that java.io serialization stays compatible while the field set is unchanged.
     * Changing it makes instances serialized earlier fail to deserialize.
     */
    public static final long serialVersionUID = 1736297843L;
}
