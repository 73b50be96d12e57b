/*
 * Pairs an int result code with an array of AppCategory entries as a reply value. Equality and the
 * hash use both fields. The stream form writes retCode first and then hands the array to
 * AppCategoryListHelper, and __read mirrors that order.
 */
package KK;

public class QueryAppCategoryResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    /**
     * Null after the no-argument constructor until it is assigned or read from a stream.
     */
    public AppCategory[] categoryInfo;

    public QueryAppCategoryResponse()
    {
    }

    public QueryAppCategoryResponse(int retCode, AppCategory[] categoryInfo)
    {
        this.retCode = retCode;
        this.categoryInfo = categoryInfo;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QueryAppCategoryResponse _r = null;
        if(rhs instanceof QueryAppCategoryResponse)
        {
            _r = (QueryAppCategoryResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Arrays.equals needs equal lengths and pairwise-equal entries, using each
            // AppCategory's equals, and it treats two null arrays as equal.
            if(!java.util.Arrays.equals(categoryInfo, _r.categoryInfo))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryAppCategoryResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, categoryInfo);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow, so the clone shares the categoryInfo array and its AppCategory
            // elements with the original.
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
        __os.writeInt(retCode);
        // Encoding of the list is left to AppCategoryListHelper, and __read must call its read at
        // the same point, right after retCode.
        AppCategoryListHelper.write(__os, categoryInfo);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        categoryInfo = AppCategoryListHelper.read(__is);
    }

    public static final long serialVersionUID = 1721209062L;
}
