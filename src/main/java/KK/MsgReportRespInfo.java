/*
 * Holds a msgID, a state and an ext map, carried through an Ice stream by __write and __read in
 * that order. equals compares the two ints and then the map, hashCode mixes the Ice type id with
 * the same three fields, and clone is shallow, so a clone shares the map.
 */
package KK;

public class MsgReportRespInfo implements Cloneable, java.io.Serializable
{
    public int msgID;

    public int state;

    public java.util.Map<String, String> ext;

    public MsgReportRespInfo()
    {
    }

    public MsgReportRespInfo(int msgID, int state, java.util.Map<String, String> ext)
    {
        this.msgID = msgID;
        this.state = state;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MsgReportRespInfo _r = null;
        if(rhs instanceof MsgReportRespInfo)
        {
            _r = (MsgReportRespInfo)rhs;
        }

        if(_r != null)
        {
            // Integer fields are compared first and the first mismatch returns false.
            if(msgID != _r.msgID)
            {
                return false;
            }
            if(state != _r.state)
            {
                return false;
            }
            // Reference check first, so two nulls or one shared map pass; a null on one side
            // fails, otherwise Map.equals decides.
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
        // Seeds with 5381 and the type id, then adds msgID, state and ext in equals order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::MsgReportRespInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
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
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // __read consumes two ints and then the map, so this sequence must stay aligned with it.
        __os.writeInt(msgID);
        __os.writeInt(state);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        msgID = __is.readInt();
        state = __is.readInt();
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Fixed for Java serialization; a new value makes older serialized data unreadable.
     */
    public static final long serialVersionUID = 535134315L;
}
