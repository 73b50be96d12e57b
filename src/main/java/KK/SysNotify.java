/*
 * Holds an int id, four strings, an int read flag, a long update time and a string map, with value
 * equality, hashing, shallow cloning and stream encoding. equals checks the fields in declaration
 * order and stops at the first mismatch. __write and __read use that same order, with ext last
 * through KK.ExtMapHelper.
 */
package KK;

public class SysNotify implements Cloneable, java.io.Serializable
{
    /**
    * 公告id
    **/
    public int id;
    
    /**
    * 公告类别
    **/
    public String category;
    
    /**
     * cmd sits between category and content in equals, in hashCode and in the stream order.
     */
    public String cmd;
    
    /**
    * 公告内容
    **/
    public String content;
    
    /**
    * 行为
    **/
    public String action;
    
    /**
    * 是否已读
    **/
    public int notifyRead;
    
    /**
    * 公告最后更新时间
    **/
    public long lastUpdate;
    
    /**
    * 扩展字段
    **/
    public java.util.Map<String, String> ext;

    /**
     * Every field starts at its Java default: the numbers are 0, and all strings and ext are null.
     */
    public SysNotify()
    {
    }

    /**
     * Stores the given map reference itself, so later changes the caller makes to that map show in
     * this object.
     */
    public SysNotify(int id, String category, String cmd, String content, String action, int notifyRead, long lastUpdate, java.util.Map<String, String> ext)
    {
        this.id = id;
        this.category = category;
        this.cmd = cmd;
        this.content = content;
        this.action = action;
        this.notifyRead = notifyRead;
        this.lastUpdate = lastUpdate;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SysNotify _r = null;
        if(rhs instanceof SysNotify)
        {
            _r = (SysNotify)rhs;
        }

        if(_r != null)
        {
            if(id != _r.id)
            {
                return false;
            }
            if(category != _r.category)
            {
                if(category == null || _r.category == null || !category.equals(_r.category))
                {
                    return false;
                }
            }
            if(cmd != _r.cmd)
            {
                if(cmd == null || _r.cmd == null || !cmd.equals(_r.cmd))
                {
                    return false;
                }
            }
            if(content != _r.content)
            {
                if(content == null || _r.content == null || !content.equals(_r.content))
                {
                    return false;
                }
            }
            if(action != _r.action)
            {
                if(action == null || _r.action == null || !action.equals(_r.action))
                {
                    return false;
                }
            }
            // notifyRead is compared as a raw int, so any two different values, such as 0 and 1,
            // make the records unequal.
            if(notifyRead != _r.notifyRead)
            {
                return false;
            }
            // lastUpdate is a long, so values that differ only above the low 32 bits still compare
            // unequal.
            if(lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            // ext maps are equal when both are null, when they are the same object, or when they
            // hold the same entries by Map.equals.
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

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SysNotify");
        __h = IceInternal.HashUtil.hashAdd(__h, id);
        __h = IceInternal.HashUtil.hashAdd(__h, category);
        __h = IceInternal.HashUtil.hashAdd(__h, cmd);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        __h = IceInternal.HashUtil.hashAdd(__h, action);
        __h = IceInternal.HashUtil.hashAdd(__h, notifyRead);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // The clone shares the ext map with the original, so adding an entry through either
            // one is visible to both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(id);
        __os.writeString(category);
        __os.writeString(cmd);
        __os.writeString(content);
        __os.writeString(action);
        __os.writeInt(notifyRead);
        // writeLong keeps all 64 bits of lastUpdate, so __read must use readLong at the same
        // position.
        __os.writeLong(lastUpdate);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        id = __is.readInt();
        category = __is.readString();
        cmd = __is.readString();
        content = __is.readString();
        action = __is.readString();
        notifyRead = __is.readInt();
        lastUpdate = __is.readLong();
        ext = KK.ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -1178337326L;
}
