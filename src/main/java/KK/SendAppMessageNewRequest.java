/*
 * Carries a call that sends content to an app: the caller's identity, the target appID and url, an
 * integer httpMethod, a header map, an ext map and a raw content body. __write puts each field
 * onto an Ice BasicStream and __read takes them back in the same order, with HeaderMapHelper and
 * ExtMapHelper for the two maps and Ice.ByteSeqHelper for both byte arrays. equals and hashCode
 * cover all nine fields, and clone gives a shallow copy.
 */
package KK;

public class SendAppMessageNewRequest implements Cloneable,java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int appID;

    public String url;

    /**
     * A plain int; nothing in this class limits which values are stored or sent.
     */
    public int httpMethod;

    public java.util.Map<String, String> appHeaders;

    public byte[] content;

    public java.util.Map<String, String> ext;

    /**
     * Used before __read, which overwrites every field, so no defaults need setting here.
     */
    public SendAppMessageNewRequest()
    {
    }

    /**
     * Stores the arrays and maps by reference, so changes the caller makes to them later show
     * through in this object.
     */
    public SendAppMessageNewRequest(int deviceID, int userID, byte[] userVoucher, int appID, String url, int httpMethod, java.util.Map<String, String> appHeaders, byte[] content, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.appID = appID;
        this.url = url;
        this.httpMethod = httpMethod;
        this.appHeaders = appHeaders;
        this.content = content;
        this.ext = ext;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendAppMessageNewRequest _r = null;
        if(rhs instanceof SendAppMessageNewRequest)
        {
            _r = (SendAppMessageNewRequest)rhs;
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
            // Arrays.equals compares contents and treats two null arrays as equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(appID != _r.appID)
            {
                return false;
            }
            if(url != _r.url && (url == null || _r.url == null || !url.equals(_r.url)))
            {
                return false;
            }
            if(httpMethod != _r.httpMethod)
            {
                return false;
            }
            // Goes through Map.equals, so two maps with the same entries match even if they are
            // different Map classes.
            if(appHeaders != _r.appHeaders && (appHeaders == null || _r.appHeaders == null || !appHeaders.equals(_r.appHeaders)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(content, _r.content))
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

    @Override
    public int
    hashCode()
    {
        // Fields are mixed in the same order equals compares them, starting with the scoped type
        // name.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendAppMessageNewRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, url);
        __h = IceInternal.HashUtil.hashAdd(__h, httpMethod);
        __h = IceInternal.HashUtil.hashAdd(__h, appHeaders);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Only references are copied; appHeaders, ext, content and userVoucher are shared
            // between this object and the clone.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(appID);
        __os.writeString(url);
        __os.writeInt(httpMethod);
        // Each map has its own helper, and __read must call the same helper at the same position
        // or the map bytes are misread.
        HeaderMapHelper.write(__os, appHeaders);
        Ice.ByteSeqHelper.write(__os, content);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Reads back in exactly the order __write emits; one field out of place shifts every field
        // after it.
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        appID = __is.readInt();
        url = __is.readString();
        httpMethod = __is.readInt();
        appHeaders = HeaderMapHelper.read(__is);
        content = Ice.ByteSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Changing this breaks java.io deserialization of instances written before the change.
     */
    public static final long serialVersionUID = 1504922706L;
}
