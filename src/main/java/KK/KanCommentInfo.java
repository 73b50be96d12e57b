/*
 * Describes one comment with seven integer fields followed by two strings, content and
 * attachmentName, and converts it to and from an Ice stream. __write and __read walk the same
 * field order, so adding or moving a field means editing both in step, along with equals and
 * hashCode. Strings are compared with Objects.equals, which treats two nulls as equal. clone
 * copies field values, and because the strings are immutable the copy is independent of its
 * source.
 */
package KK;

public class KanCommentInfo implements Cloneable, java.io.Serializable
{
    public KanCommentInfo()
    {
    }

    public KanCommentInfo(int commentId, int kanID, int commentIndex, int sender, int timeStamp, int state, int contentType, String content, String attachmentName)
    {
        this.commentId = commentId;
        this.kanID = kanID;
        this.commentIndex = commentIndex;
        this.sender = sender;
        this.timeStamp = timeStamp;
        this.state = state;
        this.contentType = contentType;
        this.content = content;
        this.attachmentName = attachmentName;
    }

    /**
     * Returns false as soon as any field differs. The integer fields are checked first, so the
     * string comparisons only run once all seven ints already match.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        KanCommentInfo _r = null;
        if(rhs instanceof KanCommentInfo)
        {
            _r = (KanCommentInfo)rhs;
        }

        if(_r != null)
        {
            if(commentId != _r.commentId)
            {
                return false;
            }
            if(kanID != _r.kanID)
            {
                return false;
            }
            if(commentIndex != _r.commentIndex)
            {
                return false;
            }
            if(sender != _r.sender)
            {
                return false;
            }
            if(timeStamp != _r.timeStamp)
            {
                return false;
            }
            if(state != _r.state)
            {
                return false;
            }
            if(contentType != _r.contentType)
            {
                return false;
            }
            if(!java.util.Objects.equals(content, _r.content))
            {
                return false;
            }
            if(!java.util.Objects.equals(attachmentName, _r.attachmentName))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Seeds with 5381 and the type ID, then folds in all nine fields in declaration order, so
        // two equal comments feed the same values to hashAdd in the same order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::KanCommentInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, commentId);
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, commentIndex);
        __h = IceInternal.HashUtil.hashAdd(__h, sender);
        __h = IceInternal.HashUtil.hashAdd(__h, timeStamp);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, contentType);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        __h = IceInternal.HashUtil.hashAdd(__h, attachmentName);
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
        __os.writeInt(commentId);
        __os.writeInt(kanID);
        __os.writeInt(commentIndex);
        __os.writeInt(sender);
        __os.writeInt(timeStamp);
        __os.writeInt(state);
        __os.writeInt(contentType);
        // The two strings follow the seven ints on the wire, and __read expects content before
        // attachmentName, so their order here is part of the encoding.
        __os.writeString(content);
        __os.writeString(attachmentName);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        commentId = __is.readInt();
        kanID = __is.readInt();
        commentIndex = __is.readInt();
        sender = __is.readInt();
        timeStamp = __is.readInt();
        state = __is.readInt();
        contentType = __is.readInt();
        content = __is.readString();
        attachmentName = __is.readString();
    }

    public int commentId;

    public int kanID;

    public int commentIndex;

    public int sender;

    /**
     * timeStamp is a 32-bit int here, unlike the long time fields in KanInfo, so values beyond the
     * int range cannot be carried.
     */
    public int timeStamp;

    public int state;

    public int contentType;

    public String content;

    public String attachmentName;

    public static final long serialVersionUID = 160955771L;
}
