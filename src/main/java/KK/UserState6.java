/*
 * Holds the same seven device-presence fields as UserState, plus pcOfflineTime, a long that
 * defaults to 0L and comes after them. equals compares all eight fields and accepts only another
 * UserState6, so a UserState with matching fields is never equal to it. __write and __read carry
 * the fields through an Ice stream in declaration order with the long last, so the first seven
 * values are laid out as in UserState. clone copies all eight fields through Object.clone.
 */
package KK;

/**
 * 用户状态
 **/
public class UserState6 implements java.lang.Cloneable, java.io.Serializable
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

    public long pcOfflineTime = 0L;

    public UserState6()
    {
    }

    /**
     * Takes every field explicitly; a null enum argument replaces its default and makes __write
     * throw.
     */
    public UserState6(
        int userID,
        int pDeviceID,
        EPresence pPresence,
        int mDeviceID,
        EPresence mPresence,
        EDeviceType mdeviceType,
        EOSPlatform mosPlatform,
        long pcOfflineTime)
    {
        this.userID = userID;
        this.pDeviceID = pDeviceID;
        this.pPresence = pPresence;
        this.mDeviceID = mDeviceID;
        this.mPresence = mPresence;
        this.mdeviceType = mdeviceType;
        this.mosPlatform = mosPlatform;
        this.pcOfflineTime = pcOfflineTime;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserState6 _r = null;
        // Only a UserState6 passes this check; a UserState or null makes equals return false.
        if(rhs instanceof UserState6)
        {
            _r = (UserState6)rhs;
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
            // pcOfflineTime is compared as a raw long, so 0L and any set time differ.
            if(pcOfflineTime != _r.pcOfflineTime)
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
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::UserState6");
        _h = IceInternal.HashUtil.hashAdd(_h, userID);
        _h = IceInternal.HashUtil.hashAdd(_h, pDeviceID);
        _h = IceInternal.HashUtil.hashAdd(_h, pPresence);
        _h = IceInternal.HashUtil.hashAdd(_h, mDeviceID);
        _h = IceInternal.HashUtil.hashAdd(_h, mPresence);
        _h = IceInternal.HashUtil.hashAdd(_h, mdeviceType);
        _h = IceInternal.HashUtil.hashAdd(_h, mosPlatform);
        // pcOfflineTime is folded last, matching its place in equals and in the stream.
        _h = IceInternal.HashUtil.hashAdd(_h, pcOfflineTime);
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
        // Each enum writes itself, so all four enum fields must be non-null here or the call
        // throws NullPointerException.
        pPresence.__write(__os);
        __os.writeInt(mDeviceID);
        mPresence.__write(__os);
        mdeviceType.__write(__os);
        mosPlatform.__write(__os);
        // The long goes last; __read must read it last too, after the four enums.
        __os.writeLong(pcOfflineTime);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Mirrors __write field for field; reading pcOfflineTime in any other position would
        // misread every value after it.
        userID = __is.readInt();
        pDeviceID = __is.readInt();
        pPresence = EPresence.__read(__is);
        mDeviceID = __is.readInt();
        mPresence = EPresence.__read(__is);
        mdeviceType = EDeviceType.__read(__is);
        mosPlatform = EOSPlatform.__read(__is);
        pcOfflineTime = __is.readLong();
    }

    /**
     * Java serialization compares this number when reading a stored object back into this class.
     */
    public static final long serialVersionUID = 1620144163L;
}
