/*
 * Carries a command for a receiver given by an id and a receiverType string, with a holdOffline
 * flag, a cmd name, a dataId and an opaque cmdRequest payload. It has no device, user or voucher
 * fields, unlike the other requests here. __write and __read move the six fields over an Ice
 * BasicStream in declaration order, and equals, hashCode and a shallow clone treat it as a value.
 */
package KK;

public class SendCommandForServerRequest implements Cloneable,java.io.Serializable
{
    public int receiverID;

    public String receiverType;

    /**
     * Written with writeBool and compared directly in equals.
     */
    public boolean holdOffline;

    public String cmd;

    public String dataId;

    /**
     * Opaque bytes passed as given; this class never looks inside them.
     */
    public byte[] cmdRequest;

    public SendCommandForServerRequest()
    {
    }

    public SendCommandForServerRequest(int receiverID, String receiverType, boolean holdOffline, String cmd, String dataId, byte[] cmdRequest)
    {
        this.receiverID = receiverID;
        this.receiverType = receiverType;
        this.holdOffline = holdOffline;
        this.cmd = cmd;
        this.dataId = dataId;
        this.cmdRequest = cmdRequest;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendCommandForServerRequest _r = null;
        if(rhs instanceof SendCommandForServerRequest)
        {
            _r = (SendCommandForServerRequest)rhs;
        }

        if(_r != null)
        {
            if(receiverID != _r.receiverID)
            {
                return false;
            }
            // Two null strings count as equal; a null against a non-null string does not.
            if(receiverType != _r.receiverType && (receiverType == null || _r.receiverType == null || !receiverType.equals(_r.receiverType)))
            {
                return false;
            }
            if(holdOffline != _r.holdOffline)
            {
                return false;
            }
            if(cmd != _r.cmd && (cmd == null || _r.cmd == null || !cmd.equals(_r.cmd)))
            {
                return false;
            }
            if(dataId != _r.dataId && (dataId == null || _r.dataId == null || !dataId.equals(_r.dataId)))
            {
                return false;
            }
            // Compares payload bytes by content; two null payloads are equal.
            if(!java.util.Arrays.equals(cmdRequest, _r.cmdRequest))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int
    hashCode()
    {
        // Seeds with the scoped type name, then mixes in the six fields in the order equals
        // compares them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendCommandForServerRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, receiverID);
        __h = IceInternal.HashUtil.hashAdd(__h, receiverType);
        __h = IceInternal.HashUtil.hashAdd(__h, holdOffline);
        __h = IceInternal.HashUtil.hashAdd(__h, cmd);
        __h = IceInternal.HashUtil.hashAdd(__h, dataId);
        __h = IceInternal.HashUtil.hashAdd(__h, cmdRequest);
        return __h;
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the cmdRequest array with this object.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(receiverID);
        __os.writeString(receiverType);
        __os.writeBool(holdOffline);
        __os.writeString(cmd);
        __os.writeString(dataId);
        // Written last; __read must take the byte sequence at the same position.
        Ice.ByteSeqHelper.write(__os, cmdRequest);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Reads in exactly the order __write emits: int, string, bool, string, string, bytes.
        receiverID = __is.readInt();
        receiverType = __is.readString();
        holdOffline = __is.readBool();
        cmd = __is.readString();
        dataId = __is.readString();
        cmdRequest = Ice.ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = -483540120L;
}
