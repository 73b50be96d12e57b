/*
 * Carries a token request keyed by a device ID and a login name string rather than a numeric user
 * ID, together with a token type and a list of domain strings. equals compares the string and enum
 * fields with null-aware checks and compares the domain array element by element. hashCode folds
 * the same four fields in the same order. __write sends them as int, string, enum and string
 * sequence, and __read must take them back in exactly that order.
 */
package KK;

public class GetSsoTokenForUnLoginUserRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public String loginName;

    public ETokenType tokenType;

    public String[] domainList;

    public GetSsoTokenForUnLoginUserRequest()
    {
        // The no-argument constructor presets tokenType to NormalToken because __write
        // dereferences tokenType. A default-built request therefore marshals without a
        // NullPointerException, while every other field starts as 0 or null.
        this.tokenType = ETokenType.NormalToken;
    }

    public GetSsoTokenForUnLoginUserRequest(int deviceID, String loginName, ETokenType tokenType,
            String[] domainList)
    {
        this.deviceID = deviceID;
        this.loginName = loginName;
        this.tokenType = tokenType;
        this.domainList = domainList;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSsoTokenForUnLoginUserRequest _r = null;
        if(rhs instanceof GetSsoTokenForUnLoginUserRequest)
        {
            _r = (GetSsoTokenForUnLoginUserRequest)rhs;
        }

        if(_r != null)
        {
            if(deviceID != _r.deviceID)
            {
                return false;
            }
            if(loginName != _r.loginName && (loginName == null || _r.loginName == null || !loginName.equals(_r.loginName)))
            {
                return false;
            }
            if(tokenType != _r.tokenType && (tokenType == null || _r.tokenType == null || !tokenType.equals(_r.tokenType)))
            {
                return false;
            }
            // Arrays.equals compares element by element and treats two null arrays as equal. Two
            // requests whose domain lists were built separately but hold the same strings in the
            // same order therefore match.
            if(!java.util.Arrays.equals(domainList, _r.domainList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSsoTokenForUnLoginUserRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, loginName);
        __h = IceInternal.HashUtil.hashAdd(__h, tokenType);
        __h = IceInternal.HashUtil.hashAdd(__h, domainList);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy: the clone shares the same domainList array, so changing an
            // element through one object is visible through the other.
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
        __os.writeInt(deviceID);
        __os.writeString(loginName);
        // The enum writes itself, so this line throws if tokenType was passed as null to the full
        // constructor.
        tokenType.__write(__os);
        Ice.StringSeqHelper.write(__os, domainList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        loginName = __is.readString();
        tokenType = ETokenType.__read(__is);
        domainList = Ice.StringSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 835196954L;
}
