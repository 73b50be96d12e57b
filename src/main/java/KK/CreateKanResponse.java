package KK;

//************************************************************
//发布一个看看
//************************************************************

public class CreateKanResponse implements Cloneable, java.io.Serializable
{
    /**
     * Stays zero until set, and is written first on the stream.
     */
    public int retCode;

    public KanInfo result;

    public java.util.Map<String, String> ext;

    /**
     * result stays null here. __write calls a method on it, so a KanInfo must be supplied before
     * writing, whatever value retCode holds.
     */
    public CreateKanResponse()
    {
    }

    public CreateKanResponse(int retCode, KanInfo result, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.result = result;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CreateKanResponse _r = null;
        if(rhs instanceof CreateKanResponse)
        {
            _r = (CreateKanResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Delegates to KanInfo.equals when both results are non-null. Two null results count
            // as equal, and one null result makes the responses unequal.
            if(result != _r.result && (result == null || _r.result == null || !result.equals(_r.result)))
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateKanResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, result);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Wire order is retCode, then the nested KanInfo, then the ext map; __read follows the
        // same sequence.
        __os.writeInt(retCode);
        result.__write(__os);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // A new KanInfo is allocated on each read and filled in place by its own __read.
        result = new KanInfo();
        result.__read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization id; keep it fixed for stored instances to stay readable.
     */
    public static final long serialVersionUID = -337713087L;
}
