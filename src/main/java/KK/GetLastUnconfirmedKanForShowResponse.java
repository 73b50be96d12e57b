/*
 * Holds a return code, a prompt type, a nested KanInfo and an ext map, and moves them to and from
 * an Ice stream. The nested KanInfo is encoded inline by its own __write and __read, in the middle
 * of this struct's fields. The write and read methods must keep the same field order. equals and
 * hashCode defer to KanInfo for the nested value.
 */
package KK;

public class GetLastUnconfirmedKanForShowResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public int promptType;

    public KanInfo result;

    public java.util.Map<String, String> ext;

    public GetLastUnconfirmedKanForShowResponse()
    {
    }

    public GetLastUnconfirmedKanForShowResponse(int retCode, int promptType, KanInfo result, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.promptType = promptType;
        this.result = result;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetLastUnconfirmedKanForShowResponse _r = null;
        if(rhs instanceof GetLastUnconfirmedKanForShowResponse)
        {
            _r = (GetLastUnconfirmedKanForShowResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(promptType != _r.promptType)
            {
                return false;
            }
            // Delegates to KanInfo.equals once neither side is null. Two null results count as
            // equal.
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

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetLastUnconfirmedKanForShowResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, promptType);
        __h = IceInternal.HashUtil.hashAdd(__h, result);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the clone points at the same KanInfo and ext map as the
            // original.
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
        __os.writeInt(promptType);
        // result is dereferenced with no null check, so it must be set before writing. Because no
        // null marker is written, every read can build a KanInfo unconditionally.
        result.__write(__os);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        promptType = __is.readInt();
        // A fresh KanInfo is made on each read, so an instance handed out by an earlier read is
        // never overwritten.
        result = new KanInfo();
        result.__read(__is);
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks this value, so changing it makes previously serialized instances
     * fail to deserialize.
     */
    public static final long serialVersionUID = 1277785490L;
}
