/*
 * Pairs a device ID with a token string and carries them over an Ice BasicStream, deviceID first
 * and apnsToken second; equals and hashCode use both fields.
 */
package KK;

import java.io.Serializable;

public class SetApnsTokenRequest implements Cloneable, Serializable
{
    public SetApnsTokenRequest()
    {
    }

    public SetApnsTokenRequest(int deviceID, String apnsToken)
    {
        this.deviceID = deviceID;
        this.apnsToken = apnsToken;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SetApnsTokenRequest _r = null;
        if(rhs instanceof SetApnsTokenRequest)
        {
            _r = (SetApnsTokenRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            // A null apnsToken matches only another null. Otherwise String.equals decides, so
            // tokens differing only in letter case are unequal.
            if(apnsToken != _r.apnsToken && (apnsToken == null || _r.apnsToken == null || !apnsToken.equals(_r.apnsToken)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SetApnsTokenRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, apnsToken);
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
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    /**
     * The order deviceID then apnsToken must match __read. The no-argument constructor leaves
     * apnsToken null until it is set.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeString(apnsToken);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        apnsToken = __is.readString();
    }

    /**
     * 设备ID
     **/
    public int deviceID;

    /**
     * token
     **/
    public String apnsToken;

    /**
     * Serialized instances carry this value and fail to load if it changes.
     */
    public static final long serialVersionUID = 1631199501L;
}
