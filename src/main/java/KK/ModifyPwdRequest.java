/*
 * Carries a password change: passwordOld and passwordNew strings with the caller's deviceID,
 * userID and userVoucher bytes, and no ext map, unlike most request types here. __write and __read
 * move the five fields through an Ice stream in one order, and equals and hashCode follow that
 * same order.
 */
package KK;

public class ModifyPwdRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String passwordOld;

    public String passwordNew;

    public ModifyPwdRequest()
    {
    }

    /**
     * Stores the voucher array by reference and both strings as given; no check is made that the
     * two passwords differ or are non-null.
     */
    public ModifyPwdRequest(int deviceID, int userID, byte[] userVoucher, String passwordOld, String passwordNew)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.passwordOld = passwordOld;
        this.passwordNew = passwordNew;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ModifyPwdRequest _r = null;
        if(rhs instanceof ModifyPwdRequest)
        {
            _r = (ModifyPwdRequest)rhs;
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
            // Two requests with equal voucher bytes in different arrays count as equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            // Null-tolerant string compare: both null is equal, only one null is unequal,
            // otherwise String.equals decides.
            if(passwordOld != _r.passwordOld)
            {
                if(passwordOld == null || _r.passwordOld == null || !passwordOld.equals(_r.passwordOld))
                {
                    return false;
                }
            }
            if(passwordNew != _r.passwordNew)
            {
                if(passwordNew == null || _r.passwordNew == null || !passwordNew.equals(_r.passwordNew))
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
        // Mixes in the Ice type id and then all five fields, so requests differing only in
        // passwordNew still hash from different inputs.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ModifyPwdRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, passwordOld);
        __h = IceInternal.HashUtil.hashAdd(__h, passwordNew);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Strings are immutable, so the only state the clone and original still share in a way
            // that can change is the voucher array.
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
        // The old password is written before the new one; __read must keep that order or the two
        // values swap.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(passwordOld);
        __os.writeString(passwordNew);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        passwordOld = __is.readString();
        passwordNew = __is.readString();
    }

    /**
     * Kept constant for Java serialization compatibility with earlier serialized instances.
     */
    public static final long serialVersionUID = -299657603L;
}
