/*
 * Holds a request for user information selected by a list of login names, together with the device
 * ID, user ID, voucher and an EUserInfoFlag. userInfoFlag is declared first but compared, hashed
 * and streamed last. __write and __read share that order: the two ints, the voucher, the name
 * list, then the flag.
 */
package KK;

public class QueryUserInfoByloginNameRequest implements Cloneable, java.io.Serializable
{
    /**
     * Starts as SummaryInfo when the no-argument constructor is used, while the five-argument
     * constructor stores whatever flag it is given, including null.
     */
    public EUserInfoFlag userInfoFlag = EUserInfoFlag.SummaryInfo;

    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String[] loginNames;

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QueryUserInfoByloginNameRequest _r = null;
        if(rhs instanceof QueryUserInfoByloginNameRequest)
        {
            _r = (QueryUserInfoByloginNameRequest)rhs;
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
            // Arrays.equals on String[] compares lengths and then each element with equals, so the
            // same names in the same order match.
            if(!java.util.Arrays.equals(loginNames, _r.loginNames))
            {
                return false;
            }
            // The flag is compared with reference identity first, then with a null check and
            // equals.
            if(userInfoFlag != _r.userInfoFlag && (userInfoFlag == null || _r.userInfoFlag == null || !userInfoFlag.equals(_r.userInfoFlag)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QueryUserInfoByloginNameRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, loginNames);
        // The flag is hashed after the other fields, matching the order equals uses.
        __h = IceInternal.HashUtil.hashAdd(__h, userInfoFlag);
        return __h;
    }

    public QueryUserInfoByloginNameRequest()
    {
    }

    public QueryUserInfoByloginNameRequest(int deviceID, int userID, byte[] userVoucher, String[] loginNames, EUserInfoFlag userInfoFlag)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.loginNames = loginNames;
        this.userInfoFlag = userInfoFlag;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // A shallow copy: the clone shares the voucher and loginNames arrays with the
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
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        // The name list is encoded by LoginNameListHelper, and LoginNameListHelper.read in __read
        // must read it back at the same position.
        LoginNameListHelper.write(__os, loginNames);
        // The flag writes itself, so userInfoFlag must be non-null here, or the call fails before
        // anything else is written for it.
        userInfoFlag.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        loginNames = LoginNameListHelper.read(__is);
        // The flag is read last, mirroring __write; EUserInfoFlag.__read returns the value decoded
        // from the stream.
        userInfoFlag = EUserInfoFlag.__read(__is);
    }

    public static final long serialVersionUID = -1921129669L;
}
