/*
 * Carries an integer return code and a string-to-string ext map as a reply, and encodes or decodes
 * them on an Ice stream with __write and __read in the same order, retCode first. equals compares
 * retCode and then ext, treating two null maps as equal and a null map against a non-null one as
 * unequal. clone is shallow, so the copy shares the ext map.
 */
package KK;

public class IngoreKanConfirmNotifyResponse implements Cloneable, java.io.Serializable
{
    public IngoreKanConfirmNotifyResponse()
    {
    }

    public IngoreKanConfirmNotifyResponse(int retCode, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        IngoreKanConfirmNotifyResponse _r = null;
        if(rhs instanceof IngoreKanConfirmNotifyResponse)
        {
            _r = (IngoreKanConfirmNotifyResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::IngoreKanConfirmNotifyResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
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
            // cannot happen: this class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // retCode is written before ext, and __read must take them back in that order; swapping
        // either side would make the integer be read from map bytes.
        __os.writeInt(retCode);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public int retCode;

    public java.util.Map<String, String> ext;

    public static final long serialVersionUID = 1091950114L;
}
