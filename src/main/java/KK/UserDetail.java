/*
 * Describes a user as an int id, a run of text fields, an EUserSex value, a long birthday and an
 * int level, and carries it across an Ice stream. __write emits the fields in declaration order
 * and __read takes them back in that same order. Adding or moving a field means changing both
 * methods together, along with any peer that reads this encoding. equals checks the fields one
 * after another and stops at the first difference. hashCode feeds the same fields into the Ice
 * hash helper.
 */
package KK;

public class UserDetail implements java.lang.Cloneable, java.io.Serializable
{
    
    public int userID;
    
    public String fullSpell;
    
    public String shortSpell;
    
    public String source;
    
    public String sourceID;
    
    public String email;
    
    public String phone;
    
    public String telephone;
    
    /**
     * The default of Male gives a no-argument instance a non-null sex, which __write needs.
     */
    public EUserSex sex = EUserSex.Male;
    
    public String position;
    
    public String shortNo;
    
    public String region;
    
    public long birthday;
    
    public int userLevel;
    
    public UserDetail()
    {
    }
    
    /**
     * Every argument is stored as given, with no null checks. Passing a null sex leaves an
     * instance that __write cannot encode.
     */
    public UserDetail(int userID, String fullSpell, String shortSpell, String source, String sourceID, String email, String phone, String telephone, 
                      EUserSex sex, String position, String shortNo, String region, long birthday, int userLevel)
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
        this.shortNo = shortNo;
        this.region = region;
        this.birthday = birthday;
        this.userLevel = userLevel;
    }
    
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserDetail _r = null;
        if(rhs instanceof UserDetail)
        {
            _r = (UserDetail)rhs;
        }
        
        if(_r != null)
        {
            // The cheap int comparison comes first, so a differing userID returns false before any
            // string is compared.
            if(userID != _r.userID)
            {
                return false;
            }
            // Each String field follows one rule. The same reference, including both null, passes;
            // one null side fails; otherwise String.equals decides. For example, fullSpell null
            // against "" returns false.
            if(fullSpell != _r.fullSpell)
            {
                if(fullSpell == null || _r.fullSpell == null || !fullSpell.equals(_r.fullSpell))
                {
                    return false;
                }
            }
            if(shortSpell != _r.shortSpell)
            {
                if(shortSpell == null || _r.shortSpell == null || !shortSpell.equals(_r.shortSpell))
                {
                    return false;
                }
            }
            if(source != _r.source)
            {
                if(source == null || _r.source == null || !source.equals(_r.source))
                {
                    return false;
                }
            }
            if(sourceID != _r.sourceID)
            {
                if(sourceID == null || _r.sourceID == null || !sourceID.equals(_r.sourceID))
                {
                    return false;
                }
            }
            if(email != _r.email)
            {
                if(email == null || _r.email == null || !email.equals(_r.email))
                {
                    return false;
                }
            }
            if(phone != _r.phone)
            {
                if(phone == null || _r.phone == null || !phone.equals(_r.phone))
                {
                    return false;
                }
            }
            if(telephone != _r.telephone)
            {
                if(telephone == null || _r.telephone == null || !telephone.equals(_r.telephone))
                {
                    return false;
                }
            }
            // This follows the same rule as the string fields, except that EUserSex.equals decides
            // when both sides are non-null.
            if(sex != _r.sex)
            {
                if(sex == null || _r.sex == null || !sex.equals(_r.sex))
                {
                    return false;
                }
            }
            if(position != _r.position)
            {
                if(position == null || _r.position == null || !position.equals(_r.position))
                {
                    return false;
                }
            }
            if(shortNo != _r.shortNo)
            {
                if(shortNo == null || _r.shortNo == null || !shortNo.equals(_r.shortNo))
                {
                    return false;
                }
            }
            if(region != _r.region)
            {
                if(region == null || _r.region == null || !region.equals(_r.region))
                {
                    return false;
                }
            }
            // birthday must match as an exact long, and userLevel as an exact int, for the objects
            // to be equal.
            if(birthday != _r.birthday)
            {
                return false;
            }
            if(userLevel != _r.userLevel)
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
        // Uses the same fourteen fields that equals checks, in the same order, starting from the
        // type id string.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UserDetail");
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, fullSpell);
        __h = IceInternal.HashUtil.hashAdd(__h, shortSpell);
        __h = IceInternal.HashUtil.hashAdd(__h, source);
        __h = IceInternal.HashUtil.hashAdd(__h, sourceID);
        __h = IceInternal.HashUtil.hashAdd(__h, email);
        __h = IceInternal.HashUtil.hashAdd(__h, phone);
        __h = IceInternal.HashUtil.hashAdd(__h, telephone);
        __h = IceInternal.HashUtil.hashAdd(__h, sex);
        __h = IceInternal.HashUtil.hashAdd(__h, position);
        __h = IceInternal.HashUtil.hashAdd(__h, shortNo);
        __h = IceInternal.HashUtil.hashAdd(__h, region);
        __h = IceInternal.HashUtil.hashAdd(__h, birthday);
        __h = IceInternal.HashUtil.hashAdd(__h, userLevel);
        return __h;
    }
    
    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The String fields are immutable and birthday and userLevel are primitives, but sex
            // is copied only as a reference to the same EUserSex object.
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
        __os.writeInt(userID);
        __os.writeString(fullSpell);
        __os.writeString(shortSpell);
        __os.writeString(source);
        __os.writeString(sourceID);
        __os.writeString(email);
        __os.writeString(phone);
        __os.writeString(telephone);
        // sex sits between telephone and position in the stream, so __read must decode it at the
        // same point. A null sex throws NullPointerException here.
        sex.__write(__os);
        __os.writeString(position);
        __os.writeString(shortNo);
        __os.writeString(region);
        // birthday goes out as a 64-bit long and userLevel as a 32-bit int. Swapping these two
        // read calls would decode the wrong bytes for both.
        __os.writeLong(birthday);
        __os.writeInt(userLevel);
    }
    
    public void __read(IceInternal.BasicStream __is)
    {
        userID = __is.readInt();
        fullSpell = __is.readString();
        shortSpell = __is.readString();
        source = __is.readString();
        sourceID = __is.readString();
        email = __is.readString();
        phone = __is.readString();
        telephone = __is.readString();
        // EUserSex.__read decodes the value found right after userID and the seven strings before
        // it.
        sex = EUserSex.__read(__is);
        position = __is.readString();
        shortNo = __is.readString();
        region = __is.readString();
        birthday = __is.readLong();
        userLevel = __is.readInt();
    }
    
    /**
     * Changing this value breaks Java deserialization of UserDetail instances serialized under the
     * current value.
     */
    public static final long serialVersionUID = 458505933L;
}
