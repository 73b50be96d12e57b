/*
 * Carries one int device ID, compared in equals, hashed from the type id plus that ID, and
 * marshalled as a single int that __read takes back.
 */
package KK;

/**
 * Request struct carrying the caller's query fields.
 */
public class GetDeviceBindUsersRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public GetDeviceBindUsersRequest()
    {
    }

    public GetDeviceBindUsersRequest(int deviceID)
    {
        this.deviceID = deviceID;
    }

    /**
     * Null or another type gives false; two requests are equal exactly when their deviceID values
     * match.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDeviceBindUsersRequest _r = null;
        if(rhs instanceof GetDeviceBindUsersRequest)
        {
            _r = (GetDeviceBindUsersRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Mixes the 5381 seed with the type-id string, then deviceID, so requests with equal IDs
        // hash alike.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDeviceBindUsersRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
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
        // Ice encodes the int as four bytes, so __read must call readInt at the same point to stay
        // aligned.
        __os.writeInt(deviceID);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
    }

    public static final long serialVersionUID = -2044973678L;
}
