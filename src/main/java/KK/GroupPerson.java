/*
 * Holds one group member as a plain value: ids, names in three forms, two spellings, icon, sex,
 * state and an update time. equals and hashCode both cover every field, and clone gives a shallow
 * copy. __write and __read move the fields through an Ice BasicStream in one fixed order that the
 * writer and the reader must share. The no-argument constructor presets the two enum fields, which
 * are the only ones __write calls methods on.
 */
package KK;

public class GroupPerson implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 用户ID
     **/
    public int userID;

    /**
     * 所在部门ID
     **/
    public int departmentID;

    /**
     * 用户名称
     **/
    public String userName;

    /**
     * 用户英文名称
     **/
    public String userNameEN;

    /**
     * 繁中名称
     **/
    public String userNameTC;

    /**
     * 全拼
     **/
    public String fullSpell;

    /**
     * 首字母
     **/
    public String shortSpell;

    /**
     * 头像
     **/
    public String icon;

    /**
     * 性别
     **/
    public EUserSex sex;

    /**
     * 用户状态
     **/
    public EState state;

    /**
     * 最后一次更新时间
     **/
    public long lastUpdate;

    /**
     * Presets sex and state because __write calls __write on both of them. The other fields keep
     * the Java defaults: 0 for ints and longs, null for strings.
     */
    public GroupPerson()
    {
        this.sex = EUserSex.Male;
        this.state = EState.Valid;
    }

    /**
     * Stores each argument as given, with no checks or copies. A null sex or state passed here
     * stays null, and __write will later dereference it.
     */
    public GroupPerson(int userID, int departmentID, String userName, String userNameEN, String userNameTC, String fullSpell, String shortSpell, String icon, EUserSex sex, EState state, long lastUpdate)
    {
        this.userID = userID;
        this.departmentID = departmentID;
        this.userName = userName;
        this.userNameEN = userNameEN;
        this.userNameTC = userNameTC;
        this.fullSpell = fullSpell;
        this.shortSpell = shortSpell;
        this.icon = icon;
        this.sex = sex;
        this.state = state;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Returns true for the same instance. Otherwise only another GroupPerson can match, and then
     * every field must agree. Null or any other type falls through to false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupPerson _r = null;
        if(rhs instanceof GroupPerson)
        {
            _r = (GroupPerson)rhs;
        }

        if(_r != null)
        {
            if(this.userID != _r.userID)
            {
                return false;
            }
            if(this.departmentID != _r.departmentID)
            {
                return false;
            }
            // Null-safe test used for every reference field. It passes when both sides are the
            // same reference, including both null, or when both are non-null and equals holds. For
            // example, null against null passes, but null against "Li" returns false.
            if(this.userName != _r.userName && (this.userName == null || _r.userName == null || !this.userName.equals(_r.userName)))
            {
                return false;
            }
            if(this.userNameEN != _r.userNameEN && (this.userNameEN == null || _r.userNameEN == null || !this.userNameEN.equals(_r.userNameEN)))
            {
                return false;
            }
            if(this.userNameTC != _r.userNameTC && (this.userNameTC == null || _r.userNameTC == null || !this.userNameTC.equals(_r.userNameTC)))
            {
                return false;
            }
            if(this.fullSpell != _r.fullSpell && (this.fullSpell == null || _r.fullSpell == null || !this.fullSpell.equals(_r.fullSpell)))
            {
                return false;
            }
            if(this.shortSpell != _r.shortSpell && (this.shortSpell == null || _r.shortSpell == null || !this.shortSpell.equals(_r.shortSpell)))
            {
                return false;
            }
            if(this.icon != _r.icon && (this.icon == null || _r.icon == null || !this.icon.equals(_r.icon)))
            {
                return false;
            }
            if(this.sex != _r.sex && (this.sex == null || _r.sex == null || !this.sex.equals(_r.sex)))
            {
                return false;
            }
            if(this.state != _r.state && (this.state == null || _r.state == null || !this.state.equals(_r.state)))
            {
                return false;
            }
            // Compared exactly, so two records that differ only in update time are unequal.
            if(this.lastUpdate != _r.lastUpdate)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Seeds with 5381, folds in the type name, then adds the same eleven fields that equals
     * compares, in the same order, so equal objects produce equal hashes.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GroupPerson");
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentID);
        __h = IceInternal.HashUtil.hashAdd(__h, userName);
        __h = IceInternal.HashUtil.hashAdd(__h, userNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, userNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, fullSpell);
        __h = IceInternal.HashUtil.hashAdd(__h, shortSpell);
        __h = IceInternal.HashUtil.hashAdd(__h, icon);
        __h = IceInternal.HashUtil.hashAdd(__h, sex);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    /**
     * Object.clone copies field values, so the copy shares its String and enum references with the
     * original. The catch cannot run because the class implements Cloneable.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Sequence is two ints, six strings, sex, state, then one long. __read must consume exactly
     * this sequence; reordering or adding a field in only one of the two methods misaligns every
     * value after it.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(userID);
        __os.writeInt(departmentID);
        __os.writeString(userName);
        __os.writeString(userNameEN);
        __os.writeString(userNameTC);
        __os.writeString(fullSpell);
        __os.writeString(shortSpell);
        __os.writeString(icon);
        this.sex.__write(__os);
        this.state.__write(__os);
        __os.writeLong(lastUpdate);
    }

    /**
     * Overwrites every field of this instance from the stream, in __write's order. The constructor
     * defaults for sex and state are replaced by the values read.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.userID = __is.readInt();
        this.departmentID = __is.readInt();
        this.userName = __is.readString();
        this.userNameEN = __is.readString();
        this.userNameTC = __is.readString();
        this.fullSpell = __is.readString();
        this.shortSpell = __is.readString();
        this.icon = __is.readString();
        this.sex = EUserSex.__read(__is);
        this.state = EState.__read(__is);
        this.lastUpdate = __is.readLong();
    }

    /**
     * Fixed so that Java serialization keeps accepting instances serialized earlier. Changing it
     * makes those instances fail to deserialize.
     */
    public static final long serialVersionUID = -1569606703L;
}
