/*
 * Holds one emoji package record as a mutable struct that can be compared, hashed, cloned and
 * moved over an Ice stream. __write and __read handle the sixteen fields in one fixed order, with
 * the state going through EState's own methods and the ext map through ExtMapHelper, so both sides
 * must agree on that order. equals and hashCode look at the same fields, so equal objects get
 * equal hashes.
 */
package KK;

public class EmojiPackage implements Cloneable, java.io.Serializable
{
    public int pkgID;

    public String name;

    public String nameEN;

    public String nameTC;

    public String desc;

    public String icon;

    public String cover;

    public String previewUrl;

    /**
     * Must be non-null when __write runs, since it is written by calling state.__write; the no-arg
     * constructor sets it to Valid.
     */
    public EState state;

    public int count;

    public int priority;

    public int subState;

    public long createTime;

    public long subTime;

    public long lastUpdate;

    public java.util.Map<String, String> ext;

    /**
     * Leaves the numbers at 0 and the strings and ext at null, but sets state to Valid so that a
     * default instance can be written.
     */
    public EmojiPackage()
    {
        this.state = EState.Valid;
    }

    /**
     * Stores each argument as given, including the ext map reference and a possibly null state.
     */
    public EmojiPackage(int pkgID, String name, String nameEN, String nameTC, String desc, String icon, String cover, String previewUrl, EState state, int count, int priority, int subState, long createTime, long subTime, long lastUpdate, java.util.Map<String, String> ext)
    {
        this.pkgID = pkgID;
        this.name = name;
        this.nameEN = nameEN;
        this.nameTC = nameTC;
        this.desc = desc;
        this.icon = icon;
        this.cover = cover;
        this.previewUrl = previewUrl;
        this.state = state;
        this.count = count;
        this.priority = priority;
        this.subState = subState;
        this.createTime = createTime;
        this.subTime = subTime;
        this.lastUpdate = lastUpdate;
        this.ext = ext;
    }

    /**
     * Returns false for null or for any argument that is not an EmojiPackage, since _r then stays
     * null; otherwise it compares every field in turn and stops at the first difference.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        EmojiPackage _r = null;
        if(rhs instanceof EmojiPackage)
        {
            _r = (EmojiPackage)rhs;
        }

        if(_r != null)
        {
            if(this.pkgID != _r.pkgID)
            {
                return false;
            }
            // The reference check first lets two null names count as equal, while a null on only
            // one side counts as different; the same pattern repeats for each string, for state
            // and for ext.
            if(this.name != _r.name && (this.name == null || _r.name == null || !this.name.equals(_r.name)))
            {
                return false;
            }
            if(this.nameEN != _r.nameEN && (this.nameEN == null || _r.nameEN == null || !this.nameEN.equals(_r.nameEN)))
            {
                return false;
            }
            if(this.nameTC != _r.nameTC && (this.nameTC == null || _r.nameTC == null || !this.nameTC.equals(_r.nameTC)))
            {
                return false;
            }
            if(this.desc != _r.desc && (this.desc == null || _r.desc == null || !this.desc.equals(_r.desc)))
            {
                return false;
            }
            if(this.icon != _r.icon && (this.icon == null || _r.icon == null || !this.icon.equals(_r.icon)))
            {
                return false;
            }
            if(this.cover != _r.cover && (this.cover == null || _r.cover == null || !this.cover.equals(_r.cover)))
            {
                return false;
            }
            if(this.previewUrl != _r.previewUrl && (this.previewUrl == null || _r.previewUrl == null || !this.previewUrl.equals(_r.previewUrl)))
            {
                return false;
            }
            if(this.state != _r.state && (this.state == null || _r.state == null || !this.state.equals(_r.state)))
            {
                return false;
            }
            if(this.count != _r.count)
            {
                return false;
            }
            if(this.priority != _r.priority)
            {
                return false;
            }
            if(this.subState != _r.subState)
            {
                return false;
            }
            if(this.createTime != _r.createTime)
            {
                return false;
            }
            if(this.subTime != _r.subTime)
            {
                return false;
            }
            if(this.lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            if(this.ext != _r.ext && (this.ext == null || _r.ext == null || !this.ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Folds each field into a running hash that starts at 5381, in the same order in which equals
     * checks them.
     */
    public int hashCode()
    {
        int __h = 5381;
        // Mixes in the type name first, so the hash depends on the struct type and not only on the
        // field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::EmojiPackage");
        __h = IceInternal.HashUtil.hashAdd(__h, pkgID);
        __h = IceInternal.HashUtil.hashAdd(__h, name);
        __h = IceInternal.HashUtil.hashAdd(__h, nameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, nameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, desc);
        __h = IceInternal.HashUtil.hashAdd(__h, icon);
        __h = IceInternal.HashUtil.hashAdd(__h, cover);
        __h = IceInternal.HashUtil.hashAdd(__h, previewUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, count);
        __h = IceInternal.HashUtil.hashAdd(__h, priority);
        __h = IceInternal.HashUtil.hashAdd(__h, subState);
        __h = IceInternal.HashUtil.hashAdd(__h, createTime);
        __h = IceInternal.HashUtil.hashAdd(__h, subTime);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * super.clone copies each field reference, so the copy shares the ext map with the original.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    /**
     * Writes the fields in declaration order; __read must read them back in exactly this order and
     * with the same types, or every later field is misread.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(pkgID);
        __os.writeString(name);
        __os.writeString(nameEN);
        __os.writeString(nameTC);
        __os.writeString(desc);
        __os.writeString(icon);
        __os.writeString(cover);
        __os.writeString(previewUrl);
        state.__write(__os);
        __os.writeInt(count);
        __os.writeInt(priority);
        __os.writeInt(subState);
        __os.writeLong(createTime);
        __os.writeLong(subTime);
        __os.writeLong(lastUpdate);
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Overwrites every field of this instance from the stream; an out-of-range state number makes
     * EState.__read throw Ice.MarshalException partway through, and the fields read before it are
     * already replaced.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        pkgID = __is.readInt();
        name = __is.readString();
        nameEN = __is.readString();
        nameTC = __is.readString();
        desc = __is.readString();
        icon = __is.readString();
        cover = __is.readString();
        previewUrl = __is.readString();
        state = EState.__read(__is);
        count = __is.readInt();
        priority = __is.readInt();
        subState = __is.readInt();
        createTime = __is.readLong();
        subTime = __is.readLong();
        lastUpdate = __is.readLong();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Used by Java serialization; changing it stops previously serialized instances from being
     * deserialized into this class.
     */
    public static final long serialVersionUID = 1723440974L;
}
