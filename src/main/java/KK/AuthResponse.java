/*
 * Value type that pairs an int return code with a user ID and is exchanged over Ice. __write and
 * __read move the two ints in one fixed order, retCode then userID, so both sides must keep that
 * order. equals and hashCode both use the two fields, and clone gives a shallow field copy.
 */
package KK;

public class AuthResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public int userID;

    public AuthResponse()
    {
    }

    public AuthResponse(int retCode, int userID)
    {
        this.retCode = retCode;
        this.userID = userID;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AuthResponse r = null;
        if(rhs instanceof AuthResponse)
        {
            r = (AuthResponse)rhs;
        }

        if(r != null)
        {
            if(retCode != r.retCode)
            {
                return false;
            }
            if(userID != r.userID)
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
        // The hash starts from 5381 and folds in the Ice type ID before the fields. That way,
        // equal field values in different struct types need not hash alike.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AuthResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        return __h;
    }

    @Override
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
        __os.writeInt(userID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        userID = __is.readInt();
    }

    public static final long serialVersionUID = -1219675550L;
}
