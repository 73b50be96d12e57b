/*
 * Holds a four-field response: an int code, an ActiveCodeSendMode, a string and an int count.
 * __write and __read move these fields over an Ice stream in one fixed order. equals and hashCode
 * use the same fields, and clone returns a shallow copy.
 */
package KK;

public class ApplyActiveCodeResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public ActiveCodeSendMode sendMode;

    public String sendAddr;

    public int validSecond;

    public ApplyActiveCodeResponse()
    {
        // Defaulting sendMode to SendThruSms keeps it non-null, so a default instance can be
        // written without first setting the mode.
        this.sendMode = ActiveCodeSendMode.SendThruSms;
    }

    /**
     * Takes sendMode as given, so passing null here leaves the instance unable to write.
     */
    public ApplyActiveCodeResponse(int retCode, ActiveCodeSendMode sendMode, String sendAddr, int validSecond)
    {
        this.retCode = retCode;
        this.sendMode = sendMode;
        this.sendAddr = sendAddr;
        this.validSecond = validSecond;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ApplyActiveCodeResponse _r = null;
        if(rhs instanceof ApplyActiveCodeResponse)
        {
            _r = (ApplyActiveCodeResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Enum comparison is by reference and then equals; null is equal only to null.
            if(sendMode != _r.sendMode && (sendMode == null || _r.sendMode == null || !sendMode.equals(_r.sendMode)))
            {
                return false;
            }
            if(sendAddr != _r.sendAddr && (sendAddr == null || _r.sendAddr == null || !sendAddr.equals(_r.sendAddr)))
            {
                return false;
            }
            if(validSecond != _r.validSecond)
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
        int __h = 5381;
        // The type name is mixed in first, and the fields follow in the same order equals checks
        // them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ApplyActiveCodeResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, sendMode);
        __h = IceInternal.HashUtil.hashAdd(__h, sendAddr);
        __h = IceInternal.HashUtil.hashAdd(__h, validSecond);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone does not throw for a Cloneable class, so the result is never null here.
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
        __os.writeInt(retCode);
        // sendMode serializes itself and must therefore be non-null; it sits between the two ints
        // in the layout.
        sendMode.__write(__os);
        __os.writeString(sendAddr);
        __os.writeInt(validSecond);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // ActiveCodeSendMode.__read builds the enum from the stream, replacing any earlier value.
        sendMode = ActiveCodeSendMode.__read(__is);
        sendAddr = __is.readString();
        validSecond = __is.readInt();
    }

    /**
     * Java serialization checks this value, so changing it rejects earlier serialized data.
     */
    public static final long serialVersionUID = -2106122907L;
}
