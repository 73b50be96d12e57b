/*
 * Records a user's device presence: a PC device ID and presence, a mobile device ID and presence,
 * and the mobile side's device type and OS platform. The enum fields start as Offline, Offline, PC
 * and Windows, so a new object is never null in those fields until something assigns null. equals
 * and hashCode cover all seven fields, with enums compared null-safely. __write and __read carry
 * the fields through an Ice stream in declaration order.
 */
package KK;

/**
 * 用户状态
 **/
public class UserState implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * 用户ID
     **/
    public int userID;

    /**
     * pc端设备ID
     **/
    public int pDeviceID;

    /**
     * pc在线状态
     **/
    public EPresence pPresence = EPresence.Offline;

    /**
     * mobile设备ID
     **/
    public int mDeviceID;

    /**
     * mobile设备在线状态
     **/
    public EPresence mPresence = EPresence.Offline;

    public EDeviceType mdeviceType = EDeviceType.PC;

    public EOSPlatform mosPlatform = EOSPlatform.Windows;

    public UserState()
    {
    }

    /**
     * Takes every field explicitly; passing null for any enum replaces its default and makes
     * __write throw.
     */
    public UserState(
        int userID,
        int pDeviceID,
        EPresence pPresence,
        int mDeviceID,
        EPresence mPresence,
        EDeviceType mdeviceType,
        EOSPlatform mosPlatform)
    {
        this.userID = userID;
        this.pDeviceID = pDeviceID;
        this.pPresence = pPresence;
        this.mDeviceID = mDeviceID;
        this.mPresence = mPresence;
        this.mdeviceType = mdeviceType;
        this.mosPlatform = mosPlatform;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserState _r = null;
        if(rhs instanceof UserState)
        {
            _r = (UserState)rhs;
        }

        if(_r != null)
        {
            if(userID != _r.userID)
            {
                return false;
            }
            if(pDeviceID != _r.pDeviceID)
            {
                return false;
            }
            // Null-safe enum test: the same reference passes, a null on only one side fails.
            if(pPresence != _r.pPresence && (pPresence == null || _r.pPresence == null || !pPresence.equals(_r.pPresence)))
            {
                return false;
            }
            if(mDeviceID != _r.mDeviceID)
            {
                return false;
            }
            if(mPresence != _r.mPresence && (mPresence == null || _r.mPresence == null || !mPresence.equals(_r.mPresence)))
            {
                return false;
            }
            if(mdeviceType != _r.mdeviceType && (mdeviceType == null || _r.mdeviceType == null || !mdeviceType.equals(_r.mdeviceType)))
            {
                return false;
            }
            if(mosPlatform != _r.mosPlatform && (mosPlatform == null || _r.mosPlatform == null || !mosPlatform.equals(_r.mosPlatform)))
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
        int _h = 5381;
        // Mixing in the scoped type name first keeps this hash apart from types with the same
        // field values.
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::UserState");
        _h = IceInternal.HashUtil.hashAdd(_h, userID);
        _h = IceInternal.HashUtil.hashAdd(_h, pDeviceID);
        _h = IceInternal.HashUtil.hashAdd(_h, pPresence);
        _h = IceInternal.HashUtil.hashAdd(_h, mDeviceID);
        _h = IceInternal.HashUtil.hashAdd(_h, mPresence);
        _h = IceInternal.HashUtil.hashAdd(_h, mdeviceType);
        _h = IceInternal.HashUtil.hashAdd(_h, mosPlatform);
        return _h;
    }

    public java.lang.Object
    clone()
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

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(userID);
        __os.writeInt(pDeviceID);
        // Each enum writes itself, so pPresence, mPresence, mdeviceType and mosPlatform must all
        // be non-null here or the call throws NullPointerException.
        pPresence.__write(__os);
        __os.writeInt(mDeviceID);
        mPresence.__write(__os);
        mdeviceType.__write(__os);
        mosPlatform.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Reads in exactly the order __write used, ints interleaved with enums; EPresence is read
        // twice, first for the PC slot, then for the mobile one.
        userID = __is.readInt();
        pDeviceID = __is.readInt();
        pPresence = EPresence.__read(__is);
        mDeviceID = __is.readInt();
        mPresence = EPresence.__read(__is);
        mdeviceType = EDeviceType.__read(__is);
        mosPlatform = EOSPlatform.__read(__is);
    }

    /**
     * Java serialization compares this number when reading a stored object back into this class.
     */
    public static final long serialVersionUID = 262401461L;
}
