/*
 * Couples an int result code with an array of SysNotify entries. Equality, hashing and the stream
 * form all cover both fields in one fixed order: retCode first, then notifyList. __read fills an
 * existing instance in place from the stream.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetSysNotifyResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public SysNotify[] notifyList;

    public GetSysNotifyResponse()
    {
    }

    public GetSysNotifyResponse(int retCode, SysNotify[] notifyList)
    {
        this.retCode = retCode;
        this.notifyList = notifyList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSysNotifyResponse _r = null;
        // A null or unrelated rhs fails instanceof and returns false.
        if(rhs instanceof GetSysNotifyResponse)
        {
            _r = (GetSysNotifyResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Lists are compared entry by entry with each element's equals. Both null counts as
            // equal, while null against a zero-length array counts as unequal.
            if(!java.util.Arrays.equals(notifyList, _r.notifyList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSysNotifyResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        // notifyList is folded in last, after the type id and retCode.
        __h = IceInternal.HashUtil.hashAdd(__h, notifyList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: it refers to the same notifyList array, so changing an element
            // through one object is visible through the other.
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
        SysNotifyListHelper.write(__os, notifyList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        notifyList = SysNotifyListHelper.read(__is);
    }

    public static final long serialVersionUID = 671947590L;
}
