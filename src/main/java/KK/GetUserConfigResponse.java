/*
 * Pairs an int result code with an array of UserConfig entries. equals, hashCode and the stream
 * methods all handle retCode before userConfig, and UserConfigListHelper marshals the array.
 * __read refills the fields of an existing instance from the stream.
 */
package KK;

/**
 * Response struct; retCode 0 means success and the other fields are then set.
 */
public class GetUserConfigResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    public UserConfig[] userConfig;

    public GetUserConfigResponse()
    {
    }

    public GetUserConfigResponse(int retCode, UserConfig[] userConfig)
    {
        this.retCode = retCode;
        this.userConfig = userConfig;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetUserConfigResponse _r = null;
        // instanceof rejects null and unrelated types, which then return false.
        if(rhs instanceof GetUserConfigResponse)
        {
            _r = (GetUserConfigResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Arrays.equals checks length and then each UserConfig pair in turn. Two null arrays
            // are equal, but null and zero-length are not.
            if(!java.util.Arrays.equals(userConfig, _r.userConfig))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetUserConfigResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        // The array is mixed in last, following the same order as equals.
        __h = IceInternal.HashUtil.hashAdd(__h, userConfig);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies the reference, so both objects share one userConfig array.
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
        UserConfigListHelper.write(__os, userConfig);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // The int is read first, then the list, matching the write. Reading the list first would
        // treat the code's bytes as list data.
        retCode = __is.readInt();
        userConfig = UserConfigListHelper.read(__is);
    }

    public static final long serialVersionUID = -1395731971L;
}
