/*
 * Holds a return code, message and session numbers, two message indexes, a send time and a string
 * map. __write emits the fixed-width fields first and the map last, and __read reads them back in
 * the same order. equals checks every field, with the map compared through Map.equals. clone gives
 * a copy that shares the map with the original.
 */
package KK;

public class SendUserMessage6eResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public int msgID;

    public int sessionID;

    public int msgIdx;

    public int maxMsgIdx;

    public long sendTime;

    /**
     * equals compares ext through Map.equals, so two maps holding the same key and value pairs
     * match whatever their implementation class; null matches only null.
     */
    public java.util.Map<String, String> ext;

    public SendUserMessage6eResponse()
    {
    }

    public SendUserMessage6eResponse(int retCode, int msgID, int sessionID, int msgIdx, int maxMsgIdx, long sendTime, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.msgID = msgID;
        this.sessionID = sessionID;
        this.msgIdx = msgIdx;
        this.maxMsgIdx = maxMsgIdx;
        this.sendTime = sendTime;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendUserMessage6eResponse _r = null;
        if(rhs instanceof SendUserMessage6eResponse)
        {
            _r = (SendUserMessage6eResponse)rhs;
        }

        if(_r != null)
        {
            // Each integer field is compared in turn, and the first mismatch returns false without
            // checking the rest.
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(msgID != _r.msgID)
            {
                return false;
            }
            if(sessionID != _r.sessionID)
            {
                return false;
            }
            if(msgIdx != _r.msgIdx)
            {
                return false;
            }
            if(maxMsgIdx != _r.maxMsgIdx)
            {
                return false;
            }
            if(sendTime != _r.sendTime)
            {
                return false;
            }
            if(ext != _r.ext)
            {
                // ext is checked last. Two different map objects holding equal entries still let
                // equals return true.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendUserMessage6eResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgIdx);
        __h = IceInternal.HashUtil.hashAdd(__h, maxMsgIdx);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the same ext map object, so putting a key into the copy's map also
            // changes the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Five four-byte ints come first, then the eight-byte sendTime, then the map, so that
        // __read finds each field at the position it expects.
        __os.writeInt(retCode);
        __os.writeInt(msgID);
        __os.writeInt(sessionID);
        __os.writeInt(msgIdx);
        __os.writeInt(maxMsgIdx);
        __os.writeLong(sendTime);
        // ExtMapHelper writes the map after all fixed-width fields, and its matching read in
        // __read must stay last.
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        msgID = __is.readInt();
        sessionID = __is.readInt();
        msgIdx = __is.readInt();
        maxMsgIdx = __is.readInt();
        sendTime = __is.readLong();
        // The map __read returns replaces any ext held before, rather than adding entries to it.
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 343620679L;
}
