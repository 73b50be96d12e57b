/*
 * Holds a return code, a file-server type code, a userToken string and an array of FileServerInfo,
 * with field-wise equality, a hash seeded with a type-ID string, a shallow clone and symmetric
 * __write/__read over an Ice BasicStream. Unlike the other responses in this package, it carries
 * no ext map, so its wire layout ends with the server list.
 */
package KK;

public class GetFileServerInfoResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public int fileServerType;

    public String userToken;

    public FileServerInfo[] lstFileServerInfo;

    public GetFileServerInfoResponse()
    {
    }

    public GetFileServerInfoResponse(int retCode, int fileServerType, String userToken, FileServerInfo[] lstFileServerInfo)
    {
        this.retCode = retCode;
        this.fileServerType = fileServerType;
        this.userToken = userToken;
        this.lstFileServerInfo = lstFileServerInfo;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetFileServerInfoResponse _r = null;
        if(rhs instanceof GetFileServerInfoResponse)
        {
            _r = (GetFileServerInfoResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(fileServerType != _r.fileServerType)
            {
                return false;
            }
            if(userToken != _r.userToken && (userToken == null || _r.userToken == null || !userToken.equals(_r.userToken)))
            {
                return false;
            }
            // Each FileServerInfo is compared with its own equals, position by position, so the
            // same servers in a different order make the responses unequal.
            if(!java.util.Arrays.equals(lstFileServerInfo, _r.lstFileServerInfo))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetFileServerInfoResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, fileServerType);
        __h = IceInternal.HashUtil.hashAdd(__h, userToken);
        __h = IceInternal.HashUtil.hashAdd(__h, lstFileServerInfo);
        return __h;
    }

    /**
     * The clone shares lstFileServerInfo with the original; replacing an element in one array
     * shows in both.
     */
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
     * Writes retCode, fileServerType, userToken, then the list through FileServerInfoListHelper;
     * __read takes them back in that order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        __os.writeInt(fileServerType);
        __os.writeString(userToken);
        FileServerInfoListHelper.write(__os, lstFileServerInfo);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        fileServerType = __is.readInt();
        userToken = __is.readString();
        lstFileServerInfo = FileServerInfoListHelper.read(__is);
    }

    public static final long serialVersionUID = -444627830L;
}
