/*
 * Carries a request that sends an AppMessage to an app, together with the caller's identity, the
 * app's id and url and a cookie map. Fields go onto and come off an Ice BasicStream in one shared
 * order, and the nested AppMessage writes and reads itself last. equals, hashCode and a shallow
 * clone let the object be used as a value.
 */
package KK;

public class SendAppMessageRequest implements Cloneable,java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int appID;

    public String url;

    /**
     * Written and read through appCookieMapHelper, the same helper SendAppMessageResponse uses for
     * its cookies.
     */
    public java.util.Map<String, String> cookies;

    /**
     * Must be non-null before __write, which calls message.__write with no null check.
     */
    public AppMessage message;

    public SendAppMessageRequest()
    {
    }

    public SendAppMessageRequest(int deviceID, int userID, byte[] userVoucher, int appID, String url, java.util.Map<String, String> cookies, AppMessage message)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.appID = appID;
        this.url = url;
        this.cookies = cookies;
        this.message = message;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendAppMessageRequest _r = null;
        if(rhs instanceof SendAppMessageRequest)
        {
            _r = (SendAppMessageRequest)rhs;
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
            // Content comparison; two null vouchers are equal.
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
            if(cookies != _r.cookies && (cookies == null || _r.cookies == null || !cookies.equals(_r.cookies)))
            {
                return false;
            }
            // Defers to AppMessage.equals, so how nested messages compare depends on that class.
            if(message != _r.message && (message == null || _r.message == null || !message.equals(_r.message)))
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
        // Seeds with the scoped type name, then mixes in fields in declaration order, including
        // the nested message.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendAppMessageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, url);
        __h = IceInternal.HashUtil.hashAdd(__h, cookies);
        __h = IceInternal.HashUtil.hashAdd(__h, message);
        return __h;
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: cookies, message and userVoucher stay shared with the clone.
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
        appCookieMapHelper.write(__os, cookies);
        // Written last; with a null message this throws NullPointerException after the earlier
        // fields are already on the stream.
        message.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        appID = __is.readInt();
        url = __is.readString();
        cookies = appCookieMapHelper.read(__is);
        // A new AppMessage is made on every read, so any message held before the read is replaced
        // rather than filled in.
        message = new AppMessage();
        message.__read(__is);
    }

    /**
     * Changing this breaks java.io deserialization of earlier serialized instances.
     */
    public static final long serialVersionUID = -1019714088L;
}
