/*
 * Holds a status code and an array of AppMessage values. It gives them value-based equality and
 * hashing, plus two stream methods that encode and decode the fields in a fixed order. __write and
 * __read must stay in step: retCode goes as an int first, then msgList through
 * AppMessageListHelper.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetOfflineMessageResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public AppMessage[] msgList;

    public GetOfflineMessageResponse()
    {
    }

    public GetOfflineMessageResponse(int retCode, AppMessage[] msgList)
    {
        this.retCode = retCode;
        this.msgList = msgList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetOfflineMessageResponse _r = null;
        if(rhs instanceof GetOfflineMessageResponse)
        {
            _r = (GetOfflineMessageResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Arrays.equals compares element by element, so two responses with equal messages in
            // the same order are equal, and two null lists also count as equal.
            if(!java.util.Arrays.equals(msgList, _r.msgList))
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
        // The type id is folded in before the fields, so the id takes part in the hash and not
        // just the field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetOfflineMessageResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, msgList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // super.clone is shallow, so the copy shares the same msgList array and the AppMessage
            // objects in it.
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
        AppMessageListHelper.write(__os, msgList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        msgList = AppMessageListHelper.read(__is);
    }

    public static final long serialVersionUID = 1312630268L;
}
