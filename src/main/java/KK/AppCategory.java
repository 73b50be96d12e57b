/*
 * Describes a category by an ID, a name in three variants, an int named poritity and a long
 * lastUpdate, as an Ice struct. __write and __read carry the six fields through a BasicStream in a
 * fixed order. equals and hashCode cover the same fields, so a change to one method needs the
 * matching change in the others.
 */
package KK;

public class AppCategory implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Used only by Java serialization; __write does not put it on the Ice stream.
     */
    public static final long serialVersionUID = -557688477L;

    public int categoryID;

    public String categoryName;

    public String categoryNameEN;

    public String categoryNameTC;

    public int poritity;

    public long lastUpdate;

    /**
     * Leaves both ints and lastUpdate at zero and the three names null.
     */
    public AppCategory()
    {
    }

    public AppCategory(int categoryID, String categoryName, String categoryNameEN, String categoryNameTC, int poritity, long lastUpdate)
    {
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.categoryNameEN = categoryNameEN;
        this.categoryNameTC = categoryNameTC;
        this.poritity = poritity;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AppCategory r = null;
        if(rhs instanceof AppCategory)
        {
            r = (AppCategory)rhs;
        }

        if(r != null)
        {
            // The first field that differs returns false, and the fields after it are not
            // examined.
            if(categoryID != r.categoryID)
            {
                return false;
            }
            // The three name checks are null-safe: the same reference or both null passes;
            // otherwise String.equals decides.
            if(categoryName != r.categoryName && (categoryName == null || !categoryName.equals(r.categoryName)))
            {
                return false;
            }
            if(categoryNameEN != r.categoryNameEN && (categoryNameEN == null || !categoryNameEN.equals(r.categoryNameEN)))
            {
                return false;
            }
            if(categoryNameTC != r.categoryNameTC && (categoryNameTC == null || !categoryNameTC.equals(r.categoryNameTC)))
            {
                return false;
            }
            if(poritity != r.poritity)
            {
                return false;
            }
            // lastUpdate is compared as a full long, so two values that differ only in their upper
            // 32 bits still count as different.
            if(lastUpdate != r.lastUpdate)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        // Hashes the type ID and then the six fields in declaration order. Reordering these calls
        // changes the hash values but not equality.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppCategory");
        __h = IceInternal.HashUtil.hashAdd(__h, categoryID);
        __h = IceInternal.HashUtil.hashAdd(__h, categoryName);
        __h = IceInternal.HashUtil.hashAdd(__h, categoryNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, categoryNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, poritity);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy; every field is a primitive or an immutable string, so nothing mutable
            // is shared.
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
        __os.writeInt(categoryID);
        __os.writeString(categoryName);
        __os.writeString(categoryNameEN);
        __os.writeString(categoryNameTC);
        __os.writeInt(poritity);
        // lastUpdate is written as a long, not an int, so __read must call readLong at the same
        // position.
        __os.writeLong(lastUpdate);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        categoryID = __is.readInt();
        categoryName = __is.readString();
        categoryNameEN = __is.readString();
        categoryNameTC = __is.readString();
        // These reads mirror __write one for one; reading in a different order would misplace
        // every field after the change.
        poritity = __is.readInt();
        lastUpdate = __is.readLong();
    }
}
