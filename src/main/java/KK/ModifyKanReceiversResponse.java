/*
 * Holds a reply with an integer retCode, a KanInfo result and an ext string map, which __write and
 * __read move through an Ice stream in the order retCode, result, ext. equals counts two null
 * results or maps as equal and otherwise defers to KanInfo.equals and Map.equals. clone is
 * shallow, so a clone shares the same KanInfo and map.
 */
package KK;

public class ModifyKanReceiversResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public KK.KanInfo result;

    public java.util.Map<String, String> ext;

    public ModifyKanReceiversResponse()
    {
    }

    public ModifyKanReceiversResponse(int retCode, KK.KanInfo result, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.result = result;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ModifyKanReceiversResponse _r = null;
        if(rhs instanceof ModifyKanReceiversResponse)
        {
            _r = (ModifyKanReceiversResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // The reference check covers the both-null and same-instance cases before
            // KanInfo.equals is called.
            if(result != _r.result)
            {
                if(result == null || _r.result == null || !result.equals(_r.result))
                {
                    return false;
                }
            }
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ModifyKanReceiversResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, result);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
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
        // result is dereferenced with no null check, so it must be set before writing; its own
        // __write places its fields inline between retCode and ext.
        result.__write(__os);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // Every read makes a fresh KanInfo, replacing whatever result held, and fills it before
        // ext because its bytes come first in the stream.
        result = new KK.KanInfo();
        result.__read(__is);
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Must stay fixed for Java serialization to accept instances written earlier.
     */
    public static final long serialVersionUID = 669333375L;
}
