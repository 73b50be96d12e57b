/*
 * Holds one user's profile record as a plain mutable value: name spellings, registration source
 * and its ID, contact numbers, sex, position texts, short number, region, a long birthday, an int
 * level and a string map. Two instances are equal when every field matches, with strings, the sex
 * enum and the map compared by content and a null matching only another null. hashCode folds the
 * same fields in the same order, so equal objects hash alike. __write and __read move the fields
 * through an Ice stream in one fixed order that both sides must share. clone gives a shallow copy,
 * so the ext map is shared with the original.
 */
package KK;

public class UserDetail6 implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 用户ID
     **/
    public int userID;

    /**
     * 全拼
     **/
    public String fullSpell;

    /**
     * 简拼
     **/
    public String shortSpell;

    /**
     * 注册来源
     **/
    public String source;

    /**
     * 注册来源ID
     **/
    public String sourceID;

    /**
     * 联系邮箱
     **/
    public String email;

    /**
     * 手机号码
     **/
    public String phone;

    /**
     * 座机号码
     **/
    public String telephone;

    /**
     * 性别
     **/
    public EUserSex sex = EUserSex.Male;

    /**
     * 职务
     **/
    public String position;

    /**
     * 职务英文
     **/
    public String positionEn;

    /**
     * 职务描述
     **/
    public String positionDesc;

    /**
     * 短号
     **/
    public String shortNo;

    /**
     * 工作区域
     **/
    public String region;

    /**
     * 生日
     **/
    public long birthday;

    /**
     * 用户等级
     **/
    public int userLevel;

    /**
     * 扩展
     **/
    public java.util.Map<String, String> ext;

    /**
     * Leaves numbers at zero and references null, except sex, which starts as Male; the object can
     * then be filled field by field or by __read.
     */
    public UserDetail6()
    {
    }

    /**
     * Stores each argument as given; the map reference is kept, so later changes to the caller's
     * map show through this object.
     */
    public UserDetail6(
        int userID,
        String fullSpell,
        String shortSpell,
        String source,
        String sourceID,
        String email,
        String phone,
        String telephone,
        KK.EUserSex sex,
        String position,
        String positionEn,
        String positionDesc,
        String shortNo,
        String region,
        long birthday,
        int userLevel,
        java.util.Map<String, String> ext)
    {
        this.userID = userID;
        this.fullSpell = fullSpell;
        this.shortSpell = shortSpell;
        this.source = source;
        this.sourceID = sourceID;
        this.email = email;
        this.phone = phone;
        this.telephone = telephone;
        this.sex = sex;
        this.position = position;
        this.positionEn = positionEn;
        this.positionDesc = positionDesc;
        this.shortNo = shortNo;
        this.region = region;
        this.birthday = birthday;
        this.userLevel = userLevel;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Any object that is not a UserDetail6, null included, leaves _r null and falls through to
        // the final return false.
        UserDetail6 _r = null;
        if(rhs instanceof UserDetail6)
        {
            _r = (UserDetail6)rhs;
        }

        if(_r != null)
        {
            if(userID != _r.userID)
            {
                return false;
            }
            // Null-safe test used for every reference field: it passes when both sides are the
            // same reference, both null included, and fails when exactly one is null or
            // String.equals says they differ; for example null against "abc" is unequal.
            if(fullSpell != _r.fullSpell && (fullSpell == null || _r.fullSpell == null || !fullSpell.equals(_r.fullSpell)))
            {
                return false;
            }
            if(shortSpell != _r.shortSpell && (shortSpell == null || _r.shortSpell == null || !shortSpell.equals(_r.shortSpell)))
            {
                return false;
            }
            if(source != _r.source && (source == null || _r.source == null || !source.equals(_r.source)))
            {
                return false;
            }
            if(sourceID != _r.sourceID && (sourceID == null || _r.sourceID == null || !sourceID.equals(_r.sourceID)))
            {
                return false;
            }
            if(email != _r.email && (email == null || _r.email == null || !email.equals(_r.email)))
            {
                return false;
            }
            if(phone != _r.phone && (phone == null || _r.phone == null || !phone.equals(_r.phone)))
            {
                return false;
            }
            if(telephone != _r.telephone && (telephone == null || _r.telephone == null || !telephone.equals(_r.telephone)))
            {
                return false;
            }
            // The sex enum goes through the same null-safe test, so a null sex equals only another
            // null sex.
            if(sex != _r.sex && (sex == null || _r.sex == null || !sex.equals(_r.sex)))
            {
                return false;
            }
            if(position != _r.position && (position == null || _r.position == null || !position.equals(_r.position)))
            {
                return false;
            }
            if(positionEn != _r.positionEn && (positionEn == null || _r.positionEn == null || !positionEn.equals(_r.positionEn)))
            {
                return false;
            }
            if(positionDesc != _r.positionDesc && (positionDesc == null || _r.positionDesc == null || !positionDesc.equals(_r.positionDesc)))
            {
                return false;
            }
            if(shortNo != _r.shortNo && (shortNo == null || _r.shortNo == null || !shortNo.equals(_r.shortNo)))
            {
                return false;
            }
            if(region != _r.region && (region == null || _r.region == null || !region.equals(_r.region)))
            {
                return false;
            }
            if(birthday != _r.birthday)
            {
                return false;
            }
            if(userLevel != _r.userLevel)
            {
                return false;
            }
            // Map.equals compares entries, so two distinct maps holding the same key-value pairs
            // count as equal.
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        // Starts from a fixed seed and mixes in the scoped type name first, so the hash depends on
        // the type as well as on the field values.
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::UserDetail6");
        // Fields are folded in the order equals checks them; any field hashed here must also be
        // compared in equals, or equal objects could hash differently.
        _h = IceInternal.HashUtil.hashAdd(_h, userID);
        _h = IceInternal.HashUtil.hashAdd(_h, fullSpell);
        _h = IceInternal.HashUtil.hashAdd(_h, shortSpell);
        _h = IceInternal.HashUtil.hashAdd(_h, source);
        _h = IceInternal.HashUtil.hashAdd(_h, sourceID);
        _h = IceInternal.HashUtil.hashAdd(_h, email);
        _h = IceInternal.HashUtil.hashAdd(_h, phone);
        _h = IceInternal.HashUtil.hashAdd(_h, telephone);
        _h = IceInternal.HashUtil.hashAdd(_h, sex);
        _h = IceInternal.HashUtil.hashAdd(_h, position);
        _h = IceInternal.HashUtil.hashAdd(_h, positionEn);
        _h = IceInternal.HashUtil.hashAdd(_h, positionDesc);
        _h = IceInternal.HashUtil.hashAdd(_h, shortNo);
        _h = IceInternal.HashUtil.hashAdd(_h, region);
        _h = IceInternal.HashUtil.hashAdd(_h, birthday);
        _h = IceInternal.HashUtil.hashAdd(_h, userLevel);
        _h = IceInternal.HashUtil.hashAdd(_h, ext);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        // Object.clone copies field by field, so the copy shares the ext map with this object; the
        // catch cannot fire because the class implements Cloneable.
        java.lang.Object o = null;
        try
        {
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
        // Fields are read back purely by position, so __read must consume them in exactly this
        // order and with the same types.
        __os.writeInt(userID);
        __os.writeString(fullSpell);
        __os.writeString(shortSpell);
        __os.writeString(source);
        __os.writeString(sourceID);
        __os.writeString(email);
        __os.writeString(phone);
        __os.writeString(telephone);
        // sex writes itself, so it must not be null here or this call throws NullPointerException.
        sex.__write(__os);
        __os.writeString(position);
        __os.writeString(positionEn);
        __os.writeString(positionDesc);
        __os.writeString(shortNo);
        __os.writeString(region);
        // birthday goes out as a 64-bit long and userLevel as a 32-bit int, matching readLong and
        // readInt in __read.
        __os.writeLong(birthday);
        __os.writeInt(userLevel);
        // The map is written by ExtMapHelper and read back by ExtMapHelper.read as the last step
        // of __read.
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Overwrites every field with values from the stream in the order __write produced them; a
        // mismatch in order or type would shift every later field.
        userID = __is.readInt();
        fullSpell = __is.readString();
        shortSpell = __is.readString();
        source = __is.readString();
        sourceID = __is.readString();
        email = __is.readString();
        phone = __is.readString();
        telephone = __is.readString();
        sex = EUserSex.__read(__is);
        position = __is.readString();
        positionEn = __is.readString();
        positionDesc = __is.readString();
        shortNo = __is.readString();
        region = __is.readString();
        birthday = __is.readLong();
        userLevel = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization compares this number when reading a stored object back into this class.
     */
    public static final long serialVersionUID = -1706196209L;
}
