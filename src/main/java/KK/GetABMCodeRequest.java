/*
 * Pairs a user id with a device id as one value that Ice streams as two ints. __write and __read
 * use the same order. equals compares both ints, and hashCode mixes them after the type id, so
 * equal requests hash alike.
 */
package KK;

public class GetABMCodeRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int userID;

    public int deviceID;

    public GetABMCodeRequest()
    {
    }

    public GetABMCodeRequest(int userID, int deviceID)
    {
        this.userID = userID;
        this.deviceID = deviceID;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetABMCodeRequest _r = null;
        if(rhs instanceof GetABMCodeRequest)
        {
            _r = (GetABMCodeRequest)rhs;
        }

        if(_r != null)
        {
            // Both ids must match; for example, (7, 3) and (7, 4) pass this check and then return
            // false at the deviceID check.
            if(userID != _r.userID)
            {
                return false;
            }
            if(deviceID != _r.deviceID)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetABMCodeRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Both fields are primitives, so this shallow copy is fully independent of the
            // original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // userID goes first; because both fields are ints, a peer that reads deviceID first would
        // swap the values without any error.
        __os.writeInt(userID);
        __os.writeInt(deviceID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        userID = __is.readInt();
        deviceID = __is.readInt();
    }

    /**
     * Sets the Java serialization version; changing it rejects previously serialized instances.
     */
    public static final long serialVersionUID = 275797670L;
}
