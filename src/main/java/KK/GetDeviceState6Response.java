/*
 * Holds a return code, a state string, an int array eraseBit, a user ID and a string map ext.
 * equals compares all five fields, with Arrays.equals for the int array and null-safe checks for
 * the string and the map; hashCode folds in a type-ID string and then each field; clone is
 * shallow. __write and __read move the fields over an Ice BasicStream in declaration order, the
 * int array as an Ice int sequence.
 */
package KK;

import Ice.IntSeqHelper;

public class GetDeviceState6Response implements Cloneable, java.io.Serializable
{
    public int retCode;

    public String deviceState;

    public int[] eraseBit;

    public int userID;

    public java.util.Map<String, String> ext;

    public GetDeviceState6Response()
    {
    }

    public GetDeviceState6Response(int retCode, String deviceState, int[] eraseBit, int userID, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.deviceState = deviceState;
        this.eraseBit = eraseBit;
        this.userID = userID;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetDeviceState6Response _r = null;
        if(rhs instanceof GetDeviceState6Response)
        {
            _r = (GetDeviceState6Response)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Content comparison of the state strings; a null matches only another null.
            if(deviceState != _r.deviceState && (deviceState == null || _r.deviceState == null || !deviceState.equals(_r.deviceState)))
            {
                return false;
            }
            // Element-wise int comparison; arrays of different lengths are unequal, and two null
            // arrays are equal.
            if(!java.util.Arrays.equals(eraseBit, _r.eraseBit))
            {
                return false;
            }
            if(userID != _r.userID)
            {
                return false;
            }
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetDeviceState6Response");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, deviceState);
        __h = IceInternal.HashUtil.hashAdd(__h, eraseBit);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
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
        }
        return o;
    }

    /**
     * The wire layout is int, string, int sequence, int, map; inserting or reordering a field here
     * without the same change in __read shifts every later read.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeString(deviceState);
        IntSeqHelper.write(__os, eraseBit);
        __os.writeInt(userID);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        deviceState = __is.readString();
        eraseBit = IntSeqHelper.read(__is);
        userID = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization version stamp.
     */
    public static final long serialVersionUID = -961033653L;
}
