/*
 * Holds a group member record like GroupPerson's, plus an int role and a string-to-string ext map.
 * equals and hashCode cover all thirteen fields, and clone shares references with the original.
 * __write and __read stream the fields through an Ice BasicStream in one order. After state, this
 * order places role before lastUpdate and appends ext, so a stream written here cannot be read as
 * a GroupPerson.
 */
package KK;

public class GroupUser6 implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 用户id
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
     * 英文名称
     **/
    public String userNameEN;

    /**
     * 繁体中文名称
     **/
    public String userNameTC;

    /**
     * 拼音
     **/
    public String fullSpell;

    /**
     * 拼音简拼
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
     * 用户角色
     **/
    public int role;

    /**
     * 最后一次更新时间
     **/
    public long lastUpdate;

    /**
     * 自定义信息
     **/
    public java.util.Map<String, String> ext;

    /**
     * Sets sex and state because __write dereferences both. Role stays 0, and ext stays null.
     */
    public GroupUser6()
    {
        this.sex = EUserSex.Male;
        this.state = EState.Valid;
    }

    /**
     * Assigns all thirteen arguments as given. The ext map is kept by reference, and a null sex or
     * state is accepted here even though writing would then fail.
     */
    public GroupUser6(int userID, int departmentID, String userName, String userNameEN, String userNameTC, String fullSpell, String shortSpell, String icon, EUserSex sex, EState state, int role, long lastUpdate, java.util.Map<String, String> ext)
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
        this.role = role;
        this.lastUpdate = lastUpdate;
        this.ext = ext;
    }

    /**
     * Returns true for the same instance, and false for null or any non-GroupUser6. Otherwise each
     * field is checked in declaration order, stopping at the first mismatch.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupUser6 _r = null;
        if(rhs instanceof GroupUser6)
        {
            _r = (GroupUser6)rhs;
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
            // Fields match when both are the same reference, including both null, or when both are
            // non-null and equals holds. For example, userName "Wang" against a separately built
            // "Wang" passes.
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
            // Role is a plain int compared directly. Two records for the same user with different
            // roles are unequal.
            if(this.role != _r.role)
            {
                return false;
            }
            if(this.lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            // Map.equals compares the entries, so two maps holding the same keys and values match
            // even if they are different map classes.
            if(this.ext != _r.ext && (this.ext == null || _r.ext == null || !this.ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Seeds with 5381, adds the type name, then each of the thirteen fields equals uses, so any
     * two equal objects give the same hash.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GroupUser6");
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
        __h = IceInternal.HashUtil.hashAdd(__h, role);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Shallow copy: the clone and the original share the same ext map, so changes made through
     * either one are visible to both.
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
     * Order is two ints, six strings, sex, state, role, lastUpdate, then ext. This method writes
     * role as an int ahead of the long lastUpdate, so its layout departs from GroupPerson's right
     * after state.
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
        __os.writeInt(role);
        __os.writeLong(lastUpdate);
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Reads each value in exactly __write's order and replaces every field, including the map,
     * with what the stream holds.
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
        this.role = __is.readInt();
        this.lastUpdate = __is.readLong();
        this.ext = ExtMapHelper.read(__is);
    }

    /**
     * Fixed serialization id; altering it stops older serialized instances from loading.
     */
    public static final long serialVersionUID = 1485511486L;
}
