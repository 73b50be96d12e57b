/*
 * Pairs an int result code with an array of SsoTokenNew entries. equals, hashCode and the stream
 * methods each visit retCode and then tokenList, so the two fields always stay in step. __read
 * overwrites the fields of an existing instance with values taken from the stream.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetSsoTokenNewResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public SsoTokenNew[] tokenList;

    public GetSsoTokenNewResponse()
    {
    }

    public GetSsoTokenNewResponse(int retCode, SsoTokenNew[] tokenList)
    {
        this.retCode = retCode;
        this.tokenList = tokenList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSsoTokenNewResponse _r = null;
        // instanceof rejects null and unrelated types, which then return false.
        if(rhs instanceof GetSsoTokenNewResponse)
        {
            _r = (GetSsoTokenNewResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Arrays.equals compares the lists element by element using each entry's equals. Two
            // null lists match, but a null list and an empty one do not.
            if(!java.util.Arrays.equals(tokenList, _r.tokenList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSsoTokenNewResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        // The list is mixed in after retCode, following the same field order that equals checks.
        __h = IceInternal.HashUtil.hashAdd(__h, tokenList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields one to one, so the copy shares the original's tokenList
            // array rather than getting its own.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        SsoTokenNewListHelper.write(__os, tokenList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        tokenList = SsoTokenNewListHelper.read(__is);
    }

    public static final long serialVersionUID = -827210820L;
}
