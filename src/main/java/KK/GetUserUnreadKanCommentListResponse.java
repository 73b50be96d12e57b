/*
 * Holds a result code, an array of KanCommentInfo entries and a string-to-string extension map.
 * equals and hashCode go through the three fields in declaration order. __write emits the code,
 * then the list through CommentListHelper, then the map, and __read restores them in the same
 * order.
 */
package KK;

public class GetUserUnreadKanCommentListResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public KanCommentInfo[] resultList;

    public java.util.Map<String, String> ext;

    /**
     * Every field starts as 0 or null here.
     */
    public GetUserUnreadKanCommentListResponse()
    {
    }

    public GetUserUnreadKanCommentListResponse(int retCode, KanCommentInfo[] resultList,
            java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.resultList = resultList;
        this.ext = ext;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetUserUnreadKanCommentListResponse _r = null;
        if(rhs instanceof GetUserUnreadKanCommentListResponse)
        {
            _r = (GetUserUnreadKanCommentListResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Arrays.equals on an object array calls each element's equals in turn, so two
            // responses match only when the lists have the same length and pairwise-equal entries.
            // Two null lists also match.
            if(!java.util.Arrays.equals(resultList, _r.resultList))
            {
                return false;
            }
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetUserUnreadKanCommentListResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, resultList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy: the clone shares the resultList array and the ext map, so
            // swapping an entry in one array shows in the other.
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
        __os.writeInt(retCode);
        CommentListHelper.write(__os, resultList);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // The comment list is decoded before the map because __write emits it before the map.
        resultList = CommentListHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 67348568L;
}
