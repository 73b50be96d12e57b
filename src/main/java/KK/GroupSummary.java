/*
 * Describes a group as a value: its id and name, the owner's id and name, an int flag and a
 * string-to-string ext map. equals and hashCode cover all six fields, and clone copies shallowly.
 * __write and __read stream the fields in one shared order and hand the map to ExtMapHelper.
 */
package KK;

public class GroupSummary implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 群ID
     **/
    public int groupID;

    /**
     * 群名
     **/
    public String groupName;

    /**
     * 所有者ID
     **/
    public int ownerId;

    /**
     * 所有者名称
     **/
    public String ownerName;

    /**
     * 群属性
     **/
    public int flag;

    /**
     * 自定义信息
     **/
    public java.util.Map<String, String> ext;

    /**
     * Leaves every field at its Java default: the ids and flag are 0, and the names and ext are
     * null.
     */
    public GroupSummary()
    {
    }

    /**
     * Keeps the caller's ext map itself rather than a copy, so later changes to that map show
     * through this object.
     */
    public GroupSummary(int groupID, String groupName, int ownerId, String ownerName, int flag, java.util.Map<String, String> ext)
    {
        this.groupID = groupID;
        this.groupName = groupName;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.flag = flag;
        this.ext = ext;
    }

    /**
     * Only another GroupSummary can be equal. Ints are compared directly, and the strings and the
     * map use the null-safe pattern.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupSummary _r = null;
        if(rhs instanceof GroupSummary)
        {
            _r = (GroupSummary)rhs;
        }

        if(_r != null)
        {
            if(this.groupID != _r.groupID)
            {
                return false;
            }
            if(this.groupName != _r.groupName && (this.groupName == null || _r.groupName == null || !this.groupName.equals(_r.groupName)))
            {
                return false;
            }
            if(this.ownerId != _r.ownerId)
            {
                return false;
            }
            if(this.ownerName != _r.ownerName && (this.ownerName == null || _r.ownerName == null || !this.ownerName.equals(_r.ownerName)))
            {
                return false;
            }
            if(this.flag != _r.flag)
            {
                return false;
            }
            // Uses Map.equals, so two distinct maps with the same entries count as equal. A null
            // map matches only another null map.
            if(this.ext != _r.ext && (this.ext == null || _r.ext == null || !this.ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Hashes the type name and then the six fields in the order equals compares them.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GroupSummary");
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        __h = IceInternal.HashUtil.hashAdd(__h, groupName);
        __h = IceInternal.HashUtil.hashAdd(__h, ownerId);
        __h = IceInternal.HashUtil.hashAdd(__h, ownerName);
        __h = IceInternal.HashUtil.hashAdd(__h, flag);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * The clone shares its ext map with the original, so putting an entry into one map also
     * changes the other.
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
     * Ints and strings alternate: groupID, groupName, ownerId, ownerName, flag, with ext last.
     * __read below must mirror this order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(groupID);
        __os.writeString(groupName);
        __os.writeInt(ownerId);
        __os.writeString(ownerName);
        __os.writeInt(flag);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.groupID = __is.readInt();
        this.groupName = __is.readString();
        this.ownerId = __is.readInt();
        this.ownerName = __is.readString();
        this.flag = __is.readInt();
        // The map is read last because __write writes it last. Reading it earlier would treat the
        // flag's data as map content.
        this.ext = ExtMapHelper.read(__is);
    }

    /**
     * Fixed serialization id; changing it breaks reading of previously serialized instances.
     */
    public static final long serialVersionUID = -280214115L;
}
