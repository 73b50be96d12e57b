/*
 * Holds a status code and an array of UserState entries, streamed in that order. Equality and
 * hashing use both fields, and clone makes a shallow copy that shares the stateList array.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetUserStateResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public UserState[] stateList;

    public GetUserStateResponse()
    {
    }

    public GetUserStateResponse(int retCode, UserState[] stateList)
    {
        this.retCode = retCode;
        this.stateList = stateList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetUserStateResponse _r = null;
        if(rhs instanceof GetUserStateResponse)
        {
            _r = (GetUserStateResponse)rhs;
        }

        if(_r != null)
        {
            // A differing retCode alone makes the responses unequal; the list is only compared
            // when the codes match.
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Arrays.equals compares stateList element by element using UserState.equals, with
            // null equal only to null.
            if(!java.util.Arrays.equals(stateList, _r.stateList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetUserStateResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, stateList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone and the original share the stateList array and its UserState elements.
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
        UserStateListHelper.write(__os, stateList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // retCode comes first on the wire, so it must be read before the list helper consumes the
        // rest of the struct.
        stateList = UserStateListHelper.read(__is);
    }

    public static final long serialVersionUID = -761340569L;
}
