/*
 * Wraps a single msgIds string so it can be compared, hashed, copied and moved over an Ice stream.
 * __write and __read each move only that one string.
 */
package KK;

public class ConsoleCancelAppMessageRequest implements Cloneable,  java.io.Serializable
{
    public String msgIds;

    public ConsoleCancelAppMessageRequest()
    {
    }

    public ConsoleCancelAppMessageRequest(String msgIds)
    {
        this.msgIds = msgIds;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ConsoleCancelAppMessageRequest _r = null;
        if(rhs instanceof ConsoleCancelAppMessageRequest)
        {
            _r = (ConsoleCancelAppMessageRequest)rhs;
        }

        if(_r != null)
        {
            // Null-safe compare: two null values match, and null against any string returns false.
            if(msgIds != _r.msgIds && (msgIds == null || !msgIds.equals(_r.msgIds)))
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
        // The type id is mixed first, so the hash depends on the type as well as on msgIds.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ConsoleCancelAppMessageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, msgIds);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The only field is an immutable String, so the shallow copy is independent of the
            // original.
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
        // The wire layout is just this one string; __read takes it back the same way.
        __os.writeString(msgIds);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        msgIds = __is.readString();
    }

    /**
     * Java serialization checks this value, so changing it stops previously serialized instances
     * from being read back.
     */
    public static final long serialVersionUID = 627521537L;
}
