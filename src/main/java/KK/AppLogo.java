/*
 * Wraps one byte array, middleLogo, with content equality, a content hash, a shallow clone, and
 * Ice stream I/O as a single byte sequence.
 */
package KK;

public class AppLogo implements java.lang.Cloneable, java.io.Serializable
{
    public byte[] middleLogo;

    public AppLogo()
    {
    }

    public AppLogo(byte[] middleLogo)
    {
        // The array reference is kept rather than copied, so the caller's later writes to it show
        // up here.
        this.middleLogo = middleLogo;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AppLogo r = null;
        if(rhs instanceof AppLogo)
        {
            r = (AppLogo)rhs;
        }

        if(r != null)
        {
            if(!java.util.Arrays.equals(middleLogo, r.middleLogo))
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppLogo");
        __h = IceInternal.HashUtil.hashAdd(__h, middleLogo);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares middleLogo with the original, so copy the array if either side will
            // modify it.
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
        // The logo is written as a size followed by the raw bytes, so __read gets back an array of
        // the same length.
        Ice.ByteSeqHelper.write(__os, middleLogo);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        middleLogo = Ice.ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = -2061955815L;
}
