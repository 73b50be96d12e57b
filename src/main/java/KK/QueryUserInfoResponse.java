/*
 * Returns a result code together with an array of UserSummary records. Each method takes retCode
 * first and then summaryList. Marshalling the array goes through UserSummaryListHelper, while
 * equality and hashing work on the array's contents.
 */
package KK;

public class QueryUserInfoResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public UserSummary[] summaryList;

    public QueryUserInfoResponse()
    {
    }

    /**
     * The summary array is kept by reference.
     */
    public QueryUserInfoResponse(int retCode, UserSummary[] summaryList)
    {
        this.retCode = retCode;
        this.summaryList = summaryList;
    }

    /**
     * Null or another type gives false. summaryList is compared with Arrays.equals, which calls
     * each element's equals and treats two null arrays as equal.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QueryUserInfoResponse _r = null;
        if(rhs instanceof QueryUserInfoResponse)
        {
            _r = (QueryUserInfoResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(summaryList, _r.summaryList))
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
        // Hash is seeded with 5381, then mixes the type id, retCode and summaryList in turn.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryUserInfoResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, summaryList);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone points at the same summaryList array.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // retCode goes on the stream ahead of the list, and __read reads them back in this same
        // order.
        __os.writeInt(retCode);
        UserSummaryListHelper.write(__os, summaryList);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        summaryList = UserSummaryListHelper.read(__is);
    }

    public static final long serialVersionUID = 702741195L;
}
