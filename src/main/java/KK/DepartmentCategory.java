/*
 * Describes a category with a string ID, a string name and an integer order, supporting value
 * equality, hashing, shallow cloning and Ice stream encoding. The two strings are written before
 * the int, and __read must consume them in that same sequence.
 */
package KK;

/**
 * 部门分类信息.
 **/

public class DepartmentCategory implements Cloneable, java.io.Serializable
{
    public String cateID;

    public String cateName;

    public int order;

    public DepartmentCategory()
    {
    }

    public DepartmentCategory(String cateID, String cateName, int order)
    {
        this.cateID = cateID;
        this.cateName = cateName;
        this.order = order;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DepartmentCategory r = null;
        if(rhs instanceof DepartmentCategory)
        {
            r = (DepartmentCategory)rhs;
        }

        // Two categories are equal only when cateID, cateName and order all match. Strings compare
        // by content and null matches only null, so a category with cateID null differs from one
        // with cateID "".
        if(r != null)
        {
            if(this.cateID != r.cateID)
            {
                if(this.cateID == null || r.cateID == null || !this.cateID.equals(r.cateID))
                {
                    return false;
                }
            }
            if(this.cateName != r.cateName)
            {
                if(this.cateName == null || r.cateName == null || !this.cateName.equals(r.cateName))
                {
                    return false;
                }
            }
            if(this.order != r.order)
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
        // The type-name string is hashed in before the fields, so the type name also contributes
        // to the result.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DepartmentCategory");
        __h = IceInternal.HashUtil.hashAdd(__h, cateID);
        __h = IceInternal.HashUtil.hashAdd(__h, cateName);
        __h = IceInternal.HashUtil.hashAdd(__h, order);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: this class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(cateID);
        __os.writeString(cateName);
        __os.writeInt(order);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        cateID = __is.readString();
        cateName = __is.readString();
        order = __is.readInt();
    }

    public static final long serialVersionUID = 674043068L;
}
