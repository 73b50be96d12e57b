/*
 * Describes a custom emoji entry: a string identifier and URI, the time it was collected, its
 * size, width and height, a sort position, a last-update time and a map of extra values. __write
 * sends the nine fields over an Ice stream in declaration order: two strings, a long, four ints, a
 * long and the map. __read takes them back in that exact order. equals compares every field, with
 * strings and the map compared by content and nulls handled. hashCode folds in the same nine
 * fields after the type ID.
 */
package KK;

import java.io.Serializable;

public class CustomEmoji implements java.lang.Cloneable, Serializable
{
    public CustomEmoji()
    {
    }

    public CustomEmoji(String identify, String uri, long collectionTime, int size, int width, int height, int sortId, long lastUpdate, java.util.Map<String, String> ext)
    {
        this.identify = identify;
        this.uri = uri;
        this.collectionTime = collectionTime;
        this.size = size;
        this.width = width;
        this.height = height;
        this.sortId = sortId;
        this.lastUpdate = lastUpdate;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CustomEmoji _r = null;
        if(rhs instanceof CustomEmoji)
        {
            _r = (CustomEmoji)rhs;
        }

        if(_r != null)
        {
            // Two null identifiers count as equal here; the same null-aware test is used again for
            // the URI and the map.
            if(identify != _r.identify)
            {
                if(identify == null || _r.identify == null || !identify.equals(_r.identify))
                {
                    return false;
                }
            }
            if(uri != _r.uri)
            {
                if(uri == null || _r.uri == null || !uri.equals(_r.uri))
                {
                    return false;
                }
            }
            // The primitive fields are compared with != in declaration order, and the first
            // mismatch returns false without checking the rest.
            if(collectionTime != _r.collectionTime)
            {
                return false;
            }
            if(size != _r.size)
            {
                return false;
            }
            if(width != _r.width)
            {
                return false;
            }
            if(height != _r.height)
            {
                return false;
            }
            if(sortId != _r.sortId)
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CustomEmoji");
        __h = IceInternal.HashUtil.hashAdd(__h, identify);
        __h = IceInternal.HashUtil.hashAdd(__h, uri);
        __h = IceInternal.HashUtil.hashAdd(__h, collectionTime);
        __h = IceInternal.HashUtil.hashAdd(__h, size);
        __h = IceInternal.HashUtil.hashAdd(__h, width);
        __h = IceInternal.HashUtil.hashAdd(__h, height);
        __h = IceInternal.HashUtil.hashAdd(__h, sortId);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The shallow copy shares the ext map, so putting an entry into the clone's map also
            // changes the original's.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeString(identify);
        __os.writeString(uri);
        // collectionTime and lastUpdate are longs and take eight bytes each, while size, width,
        // height and sortId are four-byte ints; the reads in __read must use the same widths.
        __os.writeLong(collectionTime);
        __os.writeInt(size);
        __os.writeInt(width);
        __os.writeInt(height);
        __os.writeInt(sortId);
        __os.writeLong(lastUpdate);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        identify = __is.readString();
        uri = __is.readString();
        collectionTime = __is.readLong();
        size = __is.readInt();
        width = __is.readInt();
        height = __is.readInt();
        // sortId sits between height and lastUpdate on the wire; moving a read here without moving
        // the matching write in __write misreads every later field.
        sortId = __is.readInt();
        lastUpdate = __is.readLong();
        ext = ExtMapHelper.read(__is);
    }

    public String identify;

    public String uri;

    public long collectionTime;

    public int size;

    public int width;

    public int height;

    public int sortId;

    public long lastUpdate;

    public java.util.Map<String, String> ext;

    public static final long serialVersionUID = 2095260203L;
}
