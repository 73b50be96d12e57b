/*
 * Holds four ints, msgID, state, total and unRead, plus an ext map, and moves them through an Ice
 * stream with __write and __read in that order. equals and hashCode walk the same five fields, and
 * clone copies references, so a clone shares the ext map.
 */
package KK;

public class MsgReportInfo implements Cloneable, java.io.Serializable
{
    public int msgID;

    public int state;

    public int total;

    public int unRead;

    public java.util.Map<String, String> ext;

    public MsgReportInfo()
    {
    }

    /**
     * No relation between total and unRead is enforced; unRead larger than total, or negative
     * counts, are stored as given.
     */
    public MsgReportInfo(int msgID, int state, int total, int unRead, java.util.Map<String, String> ext)
    {
        this.msgID = msgID;
        this.state = state;
        this.total = total;
        this.unRead = unRead;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MsgReportInfo _r = null;
        if(rhs instanceof MsgReportInfo)
        {
            _r = (MsgReportInfo)rhs;
        }

        if(_r != null)
        {
            // Each int is compared in field order and the first mismatch returns false, so the map
            // is compared only when all four ints agree.
            if(msgID != _r.msgID)
            {
                return false;
            }
            if(state != _r.state)
            {
                return false;
            }
            if(total != _r.total)
            {
                return false;
            }
            if(unRead != _r.unRead)
            {
                return false;
            }
            // Two null maps are equal; a null map and an empty map are not.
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
        // Starts at 5381, adds the Ice type id, then the four ints and the map in equals order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::MsgReportInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, total);
        __h = IceInternal.HashUtil.hashAdd(__h, unRead);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The ints are copied by value; only the ext map is shared with the clone.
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
        // The four ints come first and the map last; __read assumes this order.
        __os.writeInt(msgID);
        __os.writeInt(state);
        __os.writeInt(total);
        __os.writeInt(unRead);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        msgID = __is.readInt();
        state = __is.readInt();
        total = __is.readInt();
        unRead = __is.readInt();
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Changing this makes Java deserialization reject instances serialized earlier.
     */
    public static final long serialVersionUID = -948563020L;
}
