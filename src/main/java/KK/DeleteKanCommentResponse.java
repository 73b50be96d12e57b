/*
 * Carries an int result code and a string-to-string map of extra values, with value equality,
 * hashing, a shallow copy and Ice stream encoding in which __write and __read must handle the two
 * fields in the same order.
 */
package KK;

import java.util.Map;

/**
 * app删除看议论.
 **/

public class DeleteKanCommentResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public Map<String, String> ext;

    public DeleteKanCommentResponse()
    {
    }

    public DeleteKanCommentResponse(int retCode, Map<String, String> ext)
    {
        this.retCode = retCode;
        this.ext = ext;
    }

    /**
     * Two responses are equal when retCode matches and both ext maps are null or equal as maps.
     * Separate map instances with the same entries therefore compare equal, while a null ext never
     * equals an empty one.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DeleteKanCommentResponse r = null;
        if(rhs instanceof DeleteKanCommentResponse)
        {
            r = (DeleteKanCommentResponse)rhs;
        }

        if(r != null)
        {
            if(this.retCode != r.retCode)
            {
                return false;
            }
            if(this.ext != r.ext)
            {
                if(this.ext == null || r.ext == null || !this.ext.equals(r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DeleteKanCommentResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields shallowly, so the copy shares the same ext map as the
            // original.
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
        __os.writeInt(retCode);
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Reads retCode and then ext, the order __write uses; swapping either pair breaks decoding on
     * the other side.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 1994737761L;
}
