/*
 * Carries a return code and a signature string as one value that Ice streams in a fixed order:
 * __write emits retCode then signature, and __read consumes them in that same order. The two
 * methods must change together. equals, hashCode and clone all treat these two fields as the whole
 * value.
 */
package KK;

public class FingerprintSignResponse implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Goes on the wire as a 32-bit int, ahead of the signature.
     */
    public int retCode;

    public String signature;

    public FingerprintSignResponse()
    {
    }

    public FingerprintSignResponse(int retCode, String signature)
    {
        this.retCode = retCode;
        this.signature = signature;
    }

    /**
     * Returns true for the same reference. Returns false for null or any other type, and otherwise
     * compares the two fields in turn.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        FingerprintSignResponse _r = null;
        if(rhs instanceof FingerprintSignResponse)
        {
            _r = (FingerprintSignResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // The string check is null-safe: two nulls count as equal, while null against "abc"
            // returns false without calling equals on null.
            if(signature != _r.signature && (signature == null || _r.signature == null || !signature.equals(_r.signature)))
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
        // Starts from 5381 and folds in the type id before the fields, in the same field order
        // that equals uses.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::FingerprintSignResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, signature);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone gives a shallow copy; this class implements Cloneable, so the empty
            // catch is not reached in practice.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        // Must stay second, because __read takes the int first and the string after it.
        __os.writeString(signature);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        signature = __is.readString();
    }

    /**
     * Sets the Java serialization version; a different value makes previously serialized instances
     * fail to load.
     */
    public static final long serialVersionUID = 77611793L;
}
