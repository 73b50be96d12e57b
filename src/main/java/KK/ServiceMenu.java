/*
 * Holds one menu entry as a plain value: its ID, icon position, names in three languages, type and
 * value. It compares and hashes by every field and copies itself shallowly. It moves to and from
 * an Ice byte stream through __write and __read, which must visit the fields in the same order so
 * that a reader rebuilds the same entry. A fixed serialVersionUID also covers Java serialization.
 */
package KK;

//菜单信息的实体类
@SuppressWarnings("all")
public class ServiceMenu implements Cloneable , java.io.Serializable
{
    /**
     * Gives menuType a value because __write calls menuType.__write on it. The int fields stay 0
     * and the strings stay null.
     */
    public ServiceMenu()
    {
        this.menuType = EMenuType.TopMenu;
    }

    /**
     * Parameters follow the stream order used by __write, and each value is stored as given.
     */
    public ServiceMenu(int menuID, int posX, int posY, String menuName, String menuNameEN, String menuNameTC, EMenuType menuType, String menuValue)
    {
        this.menuID = menuID;
        this.posX = posX;
        this.posY = posY;
        this.menuName = menuName;
        this.menuNameEN = menuNameEN;
        this.menuNameTC = menuNameTC;
        this.menuType = menuType;
        this.menuValue = menuValue;
    }

    /**
     * Entries are equal only when rhs is a ServiceMenu and all eight fields match; a null rhs or
     * any other type falls through to false. A string or enum field matches when both sides are
     * null or equals agrees, so a null name never equals a non-null one, even an empty string.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ServiceMenu menu = null;
        if(rhs instanceof ServiceMenu)
        {
            menu = (ServiceMenu)rhs;
        }

        if(menu != null)
        {
            if(menuID != menu.menuID)
            {
                return false;
            }
            if(posX != menu.posX)
            {
                return false;
            }
            if(posY != menu.posY)
            {
                return false;
            }
            if(menuName != menu.menuName && (menuName == null || menu.menuName == null || !menuName.equals(menu.menuName)))
            {
                return false;
            }
            if(menuNameEN != menu.menuNameEN && (menuNameEN == null || menu.menuNameEN == null || !menuNameEN.equals(menu.menuNameEN)))
            {
                return false;
            }
            if(menuNameTC != menu.menuNameTC && (menuNameTC == null || menu.menuNameTC == null || !menuNameTC.equals(menu.menuNameTC)))
            {
                return false;
            }
            if(menuType != menu.menuType && (menuType == null || menu.menuType == null || !menuType.equals(menu.menuType)))
            {
                return false;
            }
            if(menuValue != menu.menuValue && (menuValue == null || menu.menuValue == null || !menuValue.equals(menu.menuValue)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Seeds with 5381, mixes in the type's qualified name, then folds in the same eight fields
     * that equals compares, so equal entries give equal hashes. Any field added to equals must
     * also be added here.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ServiceMenu");
        __h = IceInternal.HashUtil.hashAdd(__h, menuID);
        __h = IceInternal.HashUtil.hashAdd(__h, posX);
        __h = IceInternal.HashUtil.hashAdd(__h, posY);
        __h = IceInternal.HashUtil.hashAdd(__h, menuName);
        __h = IceInternal.HashUtil.hashAdd(__h, menuNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, menuNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, menuType);
        __h = IceInternal.HashUtil.hashAdd(__h, menuValue);
        return __h;
    }

    /**
     * Object.clone copies field values, so the copy shares the same string references. The class
     * is Cloneable, so the catch is not reached and null is not returned.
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
     * menuType must be non-null here, since its own __write is called on it. The ints go first,
     * then the names, the enum and menuValue.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(menuID);
        __os.writeInt(posX);
        __os.writeInt(posY);
        __os.writeString(menuName);
        __os.writeString(menuNameEN);
        __os.writeString(menuNameTC);
        menuType.__write(__os);
        __os.writeString(menuValue);
    }

    /**
     * Reads in exactly the order __write used. Reordering either method alone would misalign every
     * later field on the stream.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        menuID = __is.readInt();
        posX = __is.readInt();
        posY = __is.readInt();
        menuName = __is.readString();
        menuNameEN = __is.readString();
        menuNameTC = __is.readString();
        menuType = EMenuType.__read(__is);
        menuValue = __is.readString();
    }

    //菜单ID
    public int menuID;
    //菜单图标位置X坐标
    public int posX;
    //菜单图标位置Y坐标
    public int posY;
    //菜单名称
    public String menuName;
    //菜单英文名称
    public String menuNameEN;
    //菜单繁体名称
    public String menuNameTC;
    //菜单类型
    public EMenuType menuType;
    //菜单数据
    public String menuValue;

    /**
     * Keeps Java-serialized menus readable while this number is unchanged. It plays no part in the
     * Ice stream.
     */
    public static final long serialVersionUID = -349634719L;
}
