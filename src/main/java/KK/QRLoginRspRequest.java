/*
 * Bundles a device ID, a user ID and a voucher with a QR string, a user name, a password and an
 * int allowed value, and moves them over an Ice BasicStream. equals and hashCode look at all seven
 * fields. __write and __read walk them in one fixed order that both sides of the stream rely on.
 */
package KK;

public class QRLoginRspRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String QRString;

    public String user;

    public String password;

    public int allowed;

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // _r stays null unless rhs is this exact class or a subclass, and a null _r makes equals
        // return false.
        QRLoginRspRequest _r = null;
        if(rhs instanceof QRLoginRspRequest)
        {
            _r = (QRLoginRspRequest)rhs;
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
            // Byte arrays are compared element by element, so two distinct arrays with the same
            // bytes are equal, and null equals only null.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(QRString != _r.QRString && (QRString == null || _r.QRString == null || !QRString.equals(_r.QRString)))
            {
                return false;
            }
            // user and password use the same null-safe pattern as QRString: same reference or both
            // non-null and String.equals.
            if(user != _r.user && (user == null || _r.user == null || !user.equals(_r.user)))
            {
                return false;
            }
            if(password != _r.password && (password == null || _r.password == null || !password.equals(_r.password)))
            {
                return false;
            }
            // allowed is an int and compared by value; 0 is also its value after the no-argument
            // constructor.
            if(allowed != _r.allowed)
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
        // Each hashAdd folds one more value into the running hash, starting from the seed and the
        // type ID, in the same field order that equals checks.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QRLoginRspRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, QRString);
        __h = IceInternal.HashUtil.hashAdd(__h, user);
        __h = IceInternal.HashUtil.hashAdd(__h, password);
        __h = IceInternal.HashUtil.hashAdd(__h, allowed);
        return __h;
    }

    public QRLoginRspRequest()
    {
    }

    public QRLoginRspRequest(int deviceID, int userID, byte[] userVoucher, String QRString, String user, String password, int allowed)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.QRString = QRString;
        this.user = user;
        this.password = password;
        this.allowed = allowed;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the clone and the original share the userVoucher array, so
            // changing its bytes affects both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        // The voucher is written as an Ice byte sequence after the two leading ints.
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(QRString);
        __os.writeString(user);
        __os.writeString(password);
        // allowed is written last, after three strings; adding or moving a field here needs the
        // same change in __read.
        __os.writeInt(allowed);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        // Reads mirror __write step for step; each call advances the stream, so the order of these
        // assignments is the wire format.
        userVoucher = Ice.ByteSeqHelper.read(__is);
        QRString = __is.readString();
        user = __is.readString();
        password = __is.readString();
        allowed = __is.readInt();
    }

    public static final long serialVersionUID = 1196912068L;
}
