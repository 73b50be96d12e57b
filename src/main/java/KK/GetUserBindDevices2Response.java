/*
 * Pairs an int result code with an array of DeviceBindInfo entries. The two fields drive equals
 * and hashCode and go onto an Ice stream in that order, with DeviceBindInfoListHelper handling the
 * array. __read overwrites both fields of the receiving object.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetUserBindDevices2Response implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public DeviceBindInfo[] deviceBindList;

    public GetUserBindDevices2Response()
    {
    }

    public GetUserBindDevices2Response(int retCode, DeviceBindInfo[] deviceBindList)
    {
        this.retCode = retCode;
        this.deviceBindList = deviceBindList;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetUserBindDevices2Response _r = null;
        // Null and foreign types fail instanceof and reach the final false.
        if(rhs instanceof GetUserBindDevices2Response)
        {
            _r = (GetUserBindDevices2Response)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Lists match when both are null, or when they have equal length and each
            // DeviceBindInfo pair is equal. A null list never equals an empty one.
            if(!java.util.Arrays.equals(deviceBindList, _r.deviceBindList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetUserBindDevices2Response");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        // The list is combined after the type id and retCode, in the order equals uses.
        __h = IceInternal.HashUtil.hashAdd(__h, deviceBindList);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Field-by-field copying leaves the clone sharing deviceBindList with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        DeviceBindInfoListHelper.write(__os, deviceBindList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // retCode must come off the stream before the list because the writer emitted it first.
        // Reversing the order would read list data as the code.
        retCode = __is.readInt();
        deviceBindList = DeviceBindInfoListHelper.read(__is);
    }

    public static final long serialVersionUID = 496939815L;
}
