/*
 * Carries a device ID, a user ID, a user voucher as raw bytes, a kanID and a string extension map,
 * and moves them to and from an Ice stream. equals compares the voucher by content rather than by
 * reference. clone is shallow, so a clone shares the voucher array and the ext map with the
 * original.
 */
package KK;

public class CancelKanRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int kanID;

    public java.util.Map<String, String> ext;

    public CancelKanRequest()
    {
    }

    public CancelKanRequest(int deviceID, int userID, byte[] userVoucher, int kanID, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.kanID = kanID;
        this.ext = ext;
    }

    /**
     * userVoucher uses Arrays.equals, so two distinct arrays with the same bytes match, and two
     * null arrays match too; ext falls back to Map.equals when the references differ.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CancelKanRequest _r = null;
        if(rhs instanceof CancelKanRequest)
        {
            _r = (CancelKanRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(userID != _r.userID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(kanID != _r.kanID)
            {
                return false;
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

    /**
     * Folds 5381, the type id and the five fields in declaration order.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CancelKanRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * super.clone cannot throw here because the class implements Cloneable.
     */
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
        }
        return o;
    }

    /**
     * __read expects this exact order: two ints, the voucher bytes, kanID, then ext.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(kanID);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        kanID = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks this value; keep it fixed so serialized instances stay compatible.
     */
    public static final long serialVersionUID = 1497913015L;
}
