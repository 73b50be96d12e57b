/*
 * Describes one event with an id, a client version, a description and an operation time held as a
 * long, and converts it to and from an Ice BasicStream. __write and __read handle the four fields
 * in the same order (int, two strings, long), and equals and hashCode use that same set of fields.
 */
package KK;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

/**
 * 事件信息
 */
public class EventInfo implements Cloneable, java.io.Serializable
{
    /**
     * 事件编号
     */
    public int eventID;

    /**
     * 当前客户端版本
     */
    public String clientVersion;

    /**
     * 事件描述
     */
    public String desc;

    /**
     * 操作时间
     * 
     */
    public long oprTime;

    public EventInfo()
    {
    }

    public EventInfo(int eventID, String clientVersion, String desc, long oprTime)
    {
        this.eventID = eventID;
        this.clientVersion = clientVersion;
        this.desc = desc;
        this.oprTime = oprTime;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        EventInfo _r = null;
        if(rhs instanceof EventInfo)
        {
            _r = (EventInfo)rhs;
        }

        if(_r != null)
        {
            if(eventID != _r.eventID)
            {
                return false;
            }
            // String fields use a null-safe check: equal references pass, a null against a
            // non-null fails, and otherwise String.equals decides.
            if(clientVersion != _r.clientVersion)
            {
                if(clientVersion == null || _r.clientVersion == null || !clientVersion.equals(_r.clientVersion))
                {
                    return false;
                }
            }
            if(desc != _r.desc)
            {
                if(desc == null || _r.desc == null || !desc.equals(_r.desc))
                {
                    return false;
                }
            }
            // oprTime is a primitive long, so a plain inequality check is enough; a time of 0
            // compares like any other value.
            if(oprTime != _r.oprTime)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = HashUtil.hashAdd(__h, "::KK::EventInfo");
        __h = HashUtil.hashAdd(__h, eventID);
        __h = HashUtil.hashAdd(__h, clientVersion);
        __h = HashUtil.hashAdd(__h, desc);
        __h = HashUtil.hashAdd(__h, oprTime);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Every field is a primitive or an immutable String, so the shallow copy from
            // Object.clone is independent of the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(BasicStream __os)
    {
        __os.writeInt(eventID);
        __os.writeString(clientVersion);
        __os.writeString(desc);
        // oprTime goes out as a 64-bit long after the two strings, and __read must take it with
        // readLong at the same position.
        __os.writeLong(oprTime);
    }

    public void __read(BasicStream __is)
    {
        eventID = __is.readInt();
        clientVersion = __is.readString();
        desc = __is.readString();
        oprTime = __is.readLong();
    }

    public static final long serialVersionUID = 1438270306L;
}
