/*
 * Result of an add-buddy call, made of a return code and an error message. It is marshalled over
 * an Ice stream with retCode first, then errorMsg, and it is compared, hashed and cloned by those
 * two fields.
 */
package KK;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

import java.io.Serializable;

public class AddBuddyResponse implements java.lang.Cloneable, Serializable
{
    public int retCode;
    public String errorMsg;

    public AddBuddyResponse()
    {
    }

    public AddBuddyResponse(int retCode, String errorMsg)
    {
        this.retCode = retCode;
        this.errorMsg = errorMsg;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AddBuddyResponse _r = null;
        try
        {
            _r = (AddBuddyResponse)rhs;
        }
        catch(ClassCastException ex)
        {
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Null-safe string check: the strings are equal when both are null or hold the same
            // text, and unequal when only one is null.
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

    public int hashCode()
    {
        int __h = 5381;
        __h = HashUtil.hashAdd(__h, "::KK::AddBuddyResponse");
        __h = HashUtil.hashAdd(__h, retCode);
        __h = HashUtil.hashAdd(__h, errorMsg);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Cannot throw here because the class implements Cloneable; the copy is shallow, but
            // both fields are primitive or immutable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeString(errorMsg);
    }

    public void __read(BasicStream __is)
    {
        // Reads in the same order __write writes; swapping the two would misread the int and the
        // string.
        retCode = __is.readInt();
        errorMsg = __is.readString();
    }

    public static final long serialVersionUID = 1089590024L;
}
