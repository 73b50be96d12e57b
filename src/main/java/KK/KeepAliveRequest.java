/*
 * Request value carrying one int, deviceID, with value equality, hashing, shallow cloning, and
 * stream methods that encode it as a single int.
 */
package KK;

public class KeepAliveRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public KeepAliveRequest()
    {
    }

    public KeepAliveRequest(int deviceID)
    {
        this.deviceID = deviceID;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        KeepAliveRequest _r = null;
        // instanceof is false for null, so equals(null) falls through and returns false.
        if(rhs instanceof KeepAliveRequest)
        {
            _r = (KeepAliveRequest)rhs;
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

    public int
    hashCode()
    {
        int __h = 5381;
        // The type id goes into the hash ahead of deviceID, so the id takes part in the hash and
        // not just the field.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::KeepAliveRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        return __h;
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
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // __read must take exactly the one int written here, or the stream falls out of step.
        __os.writeInt(deviceID);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
    }

    public static final long serialVersionUID = 270251526L;
}
