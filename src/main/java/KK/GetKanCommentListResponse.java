/*
 * Returns a result code, an array of KanCommentInfo entries and a string map of extras. __write
 * sends them in that order, writing the array through CommentListHelper and the map through
 * ExtMapHelper, and __read reads them back in the same order. equals compares the array element by
 * element and the map by its entries.
 */
package KK;

public class GetKanCommentListResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public KanCommentInfo[] ccList;

    public java.util.Map<String, String> ext;

    public GetKanCommentListResponse()
    {
    }

    public GetKanCommentListResponse(int retCode, KanCommentInfo[] ccList, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.ccList = ccList;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetKanCommentListResponse _r = null;
        if(rhs instanceof GetKanCommentListResponse)
        {
            _r = (GetKanCommentListResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Each KanCommentInfo is compared with its equals at the same index; arrays of
            // different length never match.
            if(!java.util.Arrays.equals(ccList, _r.ccList))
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

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetKanCommentListResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, ccList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the comment array and the ext map are shared with the clone.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // not reachable: the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // The array goes out through CommentListHelper.write and comes back through
        // CommentListHelper.read, so the two must stay paired.
        CommentListHelper.write(__os, ccList);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        ccList = CommentListHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Changing this breaks Java deserialization of instances stored with the old value.
     */
    public static final long serialVersionUID = -2110881335L;
}
