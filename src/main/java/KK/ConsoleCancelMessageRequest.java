/*
 * Carries a sessionID and an msgIds string as a value type that can be compared, hashed,
 * shallow-copied, and written to or read from an Ice stream. __write and __read handle sessionID
 * then msgIds, and each must mirror the other's order because the stream is read back by position.
 */
package KK;

/**
 * 管理员撤回消息
 **/
public class ConsoleCancelMessageRequest implements Cloneable, java.io.Serializable
{
    public int sessionID;

    /**
     * 消息ID列表
     **/
    public String msgIds;

    public ConsoleCancelMessageRequest()
    {
    }

    public ConsoleCancelMessageRequest(int sessionID, String msgIds)
    {
        this.sessionID = sessionID;
        this.msgIds = msgIds;
    }

    /**
     * Equal only to another instance of this class or a subclass whose sessionID matches and whose
     * msgIds are equal strings or both null; a null argument or any other type gives false.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ConsoleCancelMessageRequest _r = null;
        if(rhs instanceof ConsoleCancelMessageRequest)
        {
            _r = (ConsoleCancelMessageRequest)rhs;
        }

        if(_r != null)
        {
            if(sessionID != _r.sessionID)
            {
                return false;
            }
            if(msgIds != _r.msgIds && (msgIds == null || _r.msgIds == null || !msgIds.equals(_r.msgIds)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // Seeds with 5381, mixes in the type id, then each field in declaration order; any field
        // added to equals must also be mixed in here so equal instances keep equal hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ConsoleCancelMessageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, sessionID);
        __h = IceInternal.HashUtil.hashAdd(__h, msgIds);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(sessionID);
        __os.writeString(msgIds);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        sessionID = __is.readInt();
        msgIds = __is.readString();
    }

    public static final long serialVersionUID = -442770252L;
}
