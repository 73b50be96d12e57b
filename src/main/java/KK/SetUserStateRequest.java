/*
 * Carries a device id, user id, voucher bytes and a UserState value, with value equality, hashing,
 * shallow cloning and stream encoding. The nested state is written through its own __write and
 * read back into a newly built UserState.
 */
package KK;

public class SetUserStateRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;
    
    public int userID;
    
    public byte[] userVoucher;
    
    public UserState state;

    /**
     * Leaves state null, so a UserState must be assigned before __write is called on this object.
     */
    public SetUserStateRequest()
    {
    }

    public SetUserStateRequest(int deviceID, int userID, byte[] userVoucher, UserState state)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.state = state;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SetUserStateRequest _r = null;
        if(rhs instanceof SetUserStateRequest)
        {
            _r = (SetUserStateRequest)rhs;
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
            // Compares state with UserState.equals unless both sides are the same reference or one
            // of them is null.
            if(state != _r.state)
            {
                if(state == null || _r.state == null || !state.equals(_r.state))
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SetUserStateRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        return __h;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the clone holds the same UserState object and voucher array as the
            // original, so changing either one through one copy shows in the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        state.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        // A new UserState is made before reading, so the decoded values never overwrite a state
        // object shared with a clone.
        state = new UserState();
        state.__read(__is);
    }

    public static final long serialVersionUID = 1123182305L;
}
