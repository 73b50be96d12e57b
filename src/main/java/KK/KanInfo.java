/*
 * Describes one kan record, with integer IDs and counters, two long times, title and attachment
 * strings and a string-to-string ext map, and encodes it on an Ice stream through __write and
 * __read. The writer emits the fields in declaration order, using writeLong for createTime and
 * lastModifyTime and writeInt for the other numbers. The reader must mirror each call exactly,
 * because an int read where a long was written shifts every later field. equals and hashCode cover
 * all fifteen fields. clone is shallow, so a copy shares the ext map.
 */
package KK;

public class KanInfo implements Cloneable, java.io.Serializable
{
    public KanInfo()
    {
    }

    public KanInfo(int kanID, int state, long createTime, long lastModifyTime, String title, String attachment, int creater, int maxIndex, int availableCommentCount, int receiverCount, int confirmState, int relativeMessageSessionId, int relativeMessageId, int createrIsMember, java.util.Map<String, String> ext)
    {
        this.kanID = kanID;
        this.state = state;
        this.createTime = createTime;
        this.lastModifyTime = lastModifyTime;
        this.title = title;
        this.attachment = attachment;
        this.creater = creater;
        this.maxIndex = maxIndex;
        this.availableCommentCount = availableCommentCount;
        this.receiverCount = receiverCount;
        this.confirmState = confirmState;
        this.relativeMessageSessionId = relativeMessageSessionId;
        this.relativeMessageId = relativeMessageId;
        this.createrIsMember = createrIsMember;
        this.ext = ext;
    }

    /**
     * Compares fields in declaration order and stops at the first difference. title and attachment
     * use Objects.equals, so null matches only null, and ext matches when both maps are null, are
     * the same map or are equal by Map.equals.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        KanInfo _r = null;
        if(rhs instanceof KanInfo)
        {
            _r = (KanInfo)rhs;
        }

        if(_r != null)
        {
            if(kanID != _r.kanID)
            {
                return false;
            }
            if(state != _r.state)
            {
                return false;
            }
            if(createTime != _r.createTime)
            {
                return false;
            }
            if(lastModifyTime != _r.lastModifyTime)
            {
                return false;
            }
            if(!java.util.Objects.equals(title, _r.title))
            {
                return false;
            }
            if(!java.util.Objects.equals(attachment, _r.attachment))
            {
                return false;
            }
            if(creater != _r.creater)
            {
                return false;
            }
            if(maxIndex != _r.maxIndex)
            {
                return false;
            }
            if(availableCommentCount != _r.availableCommentCount)
            {
                return false;
            }
            if(receiverCount != _r.receiverCount)
            {
                return false;
            }
            if(confirmState != _r.confirmState)
            {
                return false;
            }
            if(relativeMessageSessionId != _r.relativeMessageSessionId)
            {
                return false;
            }
            if(relativeMessageId != _r.relativeMessageId)
            {
                return false;
            }
            if(createrIsMember != _r.createrIsMember)
            {
                return false;
            }
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Begins at 5381 and mixes in the type ID, then every field in the order equals checks
        // them, including both long times and the ext map.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::KanInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, createTime);
        __h = IceInternal.HashUtil.hashAdd(__h, lastModifyTime);
        __h = IceInternal.HashUtil.hashAdd(__h, title);
        __h = IceInternal.HashUtil.hashAdd(__h, attachment);
        __h = IceInternal.HashUtil.hashAdd(__h, creater);
        __h = IceInternal.HashUtil.hashAdd(__h, maxIndex);
        __h = IceInternal.HashUtil.hashAdd(__h, availableCommentCount);
        __h = IceInternal.HashUtil.hashAdd(__h, receiverCount);
        __h = IceInternal.HashUtil.hashAdd(__h, confirmState);
        __h = IceInternal.HashUtil.hashAdd(__h, relativeMessageSessionId);
        __h = IceInternal.HashUtil.hashAdd(__h, relativeMessageId);
        __h = IceInternal.HashUtil.hashAdd(__h, createrIsMember);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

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
        __os.writeInt(kanID);
        __os.writeInt(state);
        // createTime and lastModifyTime take eight bytes each as longs, and __read uses readLong
        // at the same two positions to stay aligned.
        __os.writeLong(createTime);
        __os.writeLong(lastModifyTime);
        __os.writeString(title);
        __os.writeString(attachment);
        __os.writeInt(creater);
        __os.writeInt(maxIndex);
        __os.writeInt(availableCommentCount);
        __os.writeInt(receiverCount);
        __os.writeInt(confirmState);
        __os.writeInt(relativeMessageSessionId);
        __os.writeInt(relativeMessageId);
        __os.writeInt(createrIsMember);
        // ext is written last, so any field added after it must also be read after
        // ExtMapHelper.read in __read.
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        kanID = __is.readInt();
        state = __is.readInt();
        // The matching readLong calls keep the stream aligned; swapping them for readInt would
        // read only half of each time value and misplace every field after it.
        createTime = __is.readLong();
        lastModifyTime = __is.readLong();
        title = __is.readString();
        attachment = __is.readString();
        creater = __is.readInt();
        maxIndex = __is.readInt();
        availableCommentCount = __is.readInt();
        receiverCount = __is.readInt();
        confirmState = __is.readInt();
        relativeMessageSessionId = __is.readInt();
        relativeMessageId = __is.readInt();
        createrIsMember = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public int kanID;

    public int state;

    /**
     * Held as a long, so time values beyond the 32-bit range fit, unlike KanCommentInfo.timeStamp.
     */
    public long createTime;

    public long lastModifyTime;

    public String title;

    public String attachment;

    public int creater;

    public int maxIndex;

    public int availableCommentCount;

    public int receiverCount;

    public int confirmState;

    public int relativeMessageSessionId;

    public int relativeMessageId;

    /**
     * An int rather than a boolean, both in the field and in the encoding, so any integer value is
     * carried as is, not only 0 or 1.
     */
    public int createrIsMember;

    public java.util.Map<String, String> ext;

    public static final long serialVersionUID = -1991750914L;
}
