/*
 * Carries a result code and an unread count as two ints. equals, hashCode and the stream methods
 * all use both fields in the same order, and because both are primitives, copies are fully
 * independent.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetSysNotifyUnReadResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public int count;

    public GetSysNotifyUnReadResponse()
    {
    }

    public GetSysNotifyUnReadResponse(int retCode, int count)
    {
        this.retCode = retCode;
        this.count = count;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSysNotifyUnReadResponse _r = null;
        // instanceof filters out null and other types before any field is read.
        if(rhs instanceof GetSysNotifyUnReadResponse)
        {
            _r = (GetSysNotifyUnReadResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Both ints must match. For example, (0, 3) and (0, 4) differ only in count and so are
            // unequal.
            if(count != _r.count)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSysNotifyUnReadResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        // count is mixed in after retCode, so two objects that are equal always end up with equal
        // hashes.
        __h = IceInternal.HashUtil.hashAdd(__h, count);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // With only int fields, the shallow copy from Object.clone shares nothing with the
            // original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(count);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // readInt runs twice, in the order the writer emitted the values. Swapping the two lines
        // would put the count into retCode.
        retCode = __is.readInt();
        count = __is.readInt();
    }

    public static final long serialVersionUID = -1217449375L;
}
