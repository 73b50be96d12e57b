/*
 * Carries the reply to an app message send: a return code, a cookie map and an AppMessage. It
 * travels over an Ice BasicStream in the order retCode, cookies, message, and it compares, hashes
 * and clones as a value.
 */
package KK;

public class SendAppMessageResponse implements Cloneable,java.io.Serializable
{
    public int retCode;

    public java.util.Map<String, String> cookies;

    public AppMessage message;

    public SendAppMessageResponse()
    {
    }

    public SendAppMessageResponse(int retCode, java.util.Map<String, String> cookies, AppMessage message)
    {
        this.retCode = retCode;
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
        SendAppMessageResponse _r = null;
        if(rhs instanceof SendAppMessageResponse)
        {
            _r = (SendAppMessageResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Two null maps are equal; a null map against an empty one is not.
            if(cookies != _r.cookies && (cookies == null || _r.cookies == null || !cookies.equals(_r.cookies)))
            {
                return false;
            }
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
        // Seeds with the scoped type name, then mixes in retCode, cookies and message in that
        // order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendAppMessageResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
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
            // Shallow copy: the cookie map and message are shared with the clone.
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
        __os.writeInt(retCode);
        appCookieMapHelper.write(__os, cookies);
        // message must be set before writing, since its __write is called directly.
        message.__write(__os);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        cookies = appCookieMapHelper.read(__is);
        // A fresh AppMessage is built and filled from the stream, replacing any earlier one.
        message = new AppMessage();
        message.__read(__is);
    }

    public static final long serialVersionUID = 816492939L;
}
