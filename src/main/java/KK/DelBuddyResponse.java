/*
 * Holds the reply to a buddy deletion: a return code and an error message. __write sends the code
 * and then the message, and __read reads them back in that order. equals matches both fields,
 * treating two null messages as equal, and hashCode mixes the same two fields after the type ID.
 */
package KK;

import java.io.Serializable;

public class DelBuddyResponse implements java.lang.Cloneable, Serializable
{
    public DelBuddyResponse()
    {
    }

    public DelBuddyResponse(int retCode, String errorMsg)
    {
        this.retCode = retCode;
        this.errorMsg = errorMsg;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DelBuddyResponse _r = null;
        if(rhs instanceof DelBuddyResponse)
        {
            _r = (DelBuddyResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // A null message equals only another null message; otherwise String.equals decides.
            if(errorMsg != _r.errorMsg)
            {
                if(errorMsg == null || _r.errorMsg == null || !errorMsg.equals(_r.errorMsg))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DelBuddyResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, errorMsg);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy shares the same String object, which is harmless because String is
            // immutable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeString(errorMsg);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // __read overwrites both fields in place, so an instance can be refilled from a new
        // stream.
        retCode = __is.readInt();
        errorMsg = __is.readString();
    }

    public int retCode;

    public String errorMsg;

    public static final long serialVersionUID = -858415068L;
}
