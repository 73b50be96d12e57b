/*
 * Pairs a result code with a nested `KanCommentInfo` and a string extension map, as a value that
 * can be compared, hashed and cloned. On the stream the int comes first, then the nested info
 * written by its own `__write`, then the map, and `__read` follows the same order.
 */
package KK;

public class SendKanCommentResponse implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 发送结果
     **/
    public int retCode;

    /**
     * 详细信息
     **/
    public KanCommentInfo resultInfo;

    /**
     * 扩展字段
     **/
    public java.util.Map<String, java.lang.String> ext;

    public SendKanCommentResponse()
    {
    }

    public SendKanCommentResponse(int retCode, KanCommentInfo resultInfo, java.util.Map<String, java.lang.String> ext)
    {
        this.retCode = retCode;
        this.resultInfo = resultInfo;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendKanCommentResponse _r = null;
        if(rhs instanceof SendKanCommentResponse)
        {
            _r = (SendKanCommentResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // `resultInfo` and `ext` are each compared with their own `equals`, and two nulls
            // count as equal.
            if(resultInfo != _r.resultInfo && (resultInfo == null || _r.resultInfo == null || !resultInfo.equals(_r.resultInfo)))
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

    public int
    hashCode()
    {
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::SendKanCommentResponse");
        _h = IceInternal.HashUtil.hashAdd(_h, retCode);
        _h = IceInternal.HashUtil.hashAdd(_h, resultInfo);
        _h = IceInternal.HashUtil.hashAdd(_h, ext);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The shallow clone keeps references to the same `KanCommentInfo` and ext map as the
            // original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // `resultInfo` must be non-null before writing, because its own `__write` is called
        // directly; `ext` is written through `ExtMapHelper` afterwards.
        resultInfo.__write(__os);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A new `KanCommentInfo` is created and filled from the stream before the map is read,
        // matching the order used by `__write`.
        resultInfo = new KanCommentInfo();
        resultInfo.__read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 2130527652L;
}
