/*
 * Returns a code and a 64-bit unread count, which Ice streams as an int followed by a long in both
 * __write and __read. With only primitive fields, equals is a plain comparison of two numbers, and
 * clone yields a fully independent copy.
 */
package KK;

public class GetAtMsgUnreadResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    /**
     * Held as a long and written with writeLong, so counts beyond the int range survive the round
     * trip.
     */
    public long unRead;

    public GetAtMsgUnreadResponse()
    {
    }

    public GetAtMsgUnreadResponse(int retCode, long unRead)
    {
        this.retCode = retCode;
        this.unRead = unRead;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetAtMsgUnreadResponse _r = null;
        if(rhs instanceof GetAtMsgUnreadResponse)
        {
            _r = (GetAtMsgUnreadResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Compared exactly; for example, responses (0, 5) and (0, 6) are not equal.
            if(unRead != _r.unRead)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetAtMsgUnreadResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, unRead);
        // The long count is mixed in after retCode, in the same order equals checks them.
        return __h;
    }

    @Override
    public java.lang.Object clone()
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

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeLong(unRead);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // Must stay readLong to match the eight bytes that writeLong emits in __write.
        unRead = __is.readLong();
    }

    public static final long serialVersionUID = 1506168668L;
}
