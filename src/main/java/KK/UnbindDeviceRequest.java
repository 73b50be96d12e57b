/*
 * Holds the five values of an unbind-device request and converts them to and from an Ice stream,
 * with value equality, hashing and shallow copying. __write emits deviceID, userID, userVoucher,
 * unbindDeviceID and unbindUserID in that order, and __read consumes them in the same order. Those
 * two methods, and the peer's definition of the struct, must therefore change together.
 */
package KK;

public class UnbindDeviceRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int unbindDeviceID;

    public int unbindUserID;

    public UnbindDeviceRequest()
    {
    }

    public UnbindDeviceRequest(int deviceID, int userID, byte[] userVoucher, int unbindDeviceID, int unbindUserID)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.unbindDeviceID = unbindDeviceID;
        this.unbindUserID = unbindUserID;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // An rhs of another type, or null, leaves _r null and falls through to return false;
        // instanceof also accepts subclasses.
        UnbindDeviceRequest _r = null;
        if(rhs instanceof UnbindDeviceRequest)
        {
            _r = (UnbindDeviceRequest)rhs;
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
            // Compares the voucher bytes element by element, so two distinct arrays with the same
            // content count as equal, and two null vouchers match.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(unbindDeviceID != _r.unbindDeviceID)
            {
                return false;
            }
            if(unbindUserID != _r.unbindUserID)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // Mixing in the type-ID string first keeps this hash apart from other structs whose fields
        // happen to hold the same numbers.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UnbindDeviceRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, unbindDeviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, unbindUserID);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields one by one, so the copy shares the same userVoucher array
            // with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(unbindDeviceID);
        __os.writeInt(unbindUserID);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        unbindDeviceID = __is.readInt();
        unbindUserID = __is.readInt();
    }

    public static final long serialVersionUID = 993835067L;
}
