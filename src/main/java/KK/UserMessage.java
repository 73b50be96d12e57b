/*
 * Holds a user message as seven strings, an int app type, a string array of parameters and a byte
 * payload. equals compares the strings by content, with a null matching only another null, and
 * both arrays element by element through Arrays.equals. hashCode folds the same ten fields after
 * the type name, in the order equals checks them. __write and __read carry the fields through an
 * Ice stream in declaration order, the arrays as Ice string and byte sequences. clone is shallow,
 * so params and content are shared with the copy.
 */
package KK;

public class UserMessage implements java.lang.Cloneable, java.io.Serializable
{
    public String offlineMsg;

    public String title;

    public String summary;

    public String linkUrl;

    public String pullApp;

    public String pullPCApp;

    public int appType;

    public String action;

    public String[] params;

    public byte[] content;

    public UserMessage()
    {
    }

    /**
     * Stores the arrays by reference, so params and content stay shared with the caller after
     * construction.
     */
    public UserMessage(
        String offlineMsg,
        String title,
        String summary,
        String linkUrl,
        String pullApp,
        String pullPCApp,
        int appType,
        String action,
        String[] params,
        byte[] content)
    {
        this.offlineMsg = offlineMsg;
        this.title = title;
        this.summary = summary;
        this.linkUrl = linkUrl;
        this.pullApp = pullApp;
        this.pullPCApp = pullPCApp;
        this.appType = appType;
        this.action = action;
        this.params = params;
        this.content = content;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserMessage _r = null;
        if(rhs instanceof UserMessage)
        {
            _r = (UserMessage)rhs;
        }

        if(_r != null)
        {
            // Null-safe string test used for each text field: equal references pass, a null on
            // only one side fails, otherwise String.equals decides.
            if(offlineMsg != _r.offlineMsg && (offlineMsg == null || _r.offlineMsg == null || !offlineMsg.equals(_r.offlineMsg)))
            {
                return false;
            }
            if(title != _r.title && (title == null || _r.title == null || !title.equals(_r.title)))
            {
                return false;
            }
            if(summary != _r.summary && (summary == null || _r.summary == null || !summary.equals(_r.summary)))
            {
                return false;
            }
            if(linkUrl != _r.linkUrl && (linkUrl == null || _r.linkUrl == null || !linkUrl.equals(_r.linkUrl)))
            {
                return false;
            }
            if(pullApp != _r.pullApp && (pullApp == null || _r.pullApp == null || !pullApp.equals(_r.pullApp)))
            {
                return false;
            }
            if(pullPCApp != _r.pullPCApp && (pullPCApp == null || _r.pullPCApp == null || !pullPCApp.equals(_r.pullPCApp)))
            {
                return false;
            }
            if(appType != _r.appType)
            {
                return false;
            }
            if(action != _r.action && (action == null || _r.action == null || !action.equals(_r.action)))
            {
                return false;
            }
            // Arrays are compared element by element: two distinct arrays both holding "a","b" are
            // equal, while {"a"} and {"a","b"} are not.
            if(!java.util.Arrays.equals(params, _r.params))
            {
                return false;
            }
            if(!java.util.Arrays.equals(content, _r.content))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int _h = 5381;
        _h = IceInternal.HashUtil.hashAdd(_h, "::KK::UserMessage");
        _h = IceInternal.HashUtil.hashAdd(_h, offlineMsg);
        _h = IceInternal.HashUtil.hashAdd(_h, title);
        _h = IceInternal.HashUtil.hashAdd(_h, summary);
        _h = IceInternal.HashUtil.hashAdd(_h, linkUrl);
        _h = IceInternal.HashUtil.hashAdd(_h, pullApp);
        _h = IceInternal.HashUtil.hashAdd(_h, pullPCApp);
        _h = IceInternal.HashUtil.hashAdd(_h, appType);
        _h = IceInternal.HashUtil.hashAdd(_h, action);
        _h = IceInternal.HashUtil.hashAdd(_h, params);
        _h = IceInternal.HashUtil.hashAdd(_h, content);
        return _h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies references, so the copy and this object point at the same params
            // and content arrays.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // This order defines the stream layout; __read mirrors it field for field, so a field can
        // only be added by changing both methods the same way.
        __os.writeString(offlineMsg);
        __os.writeString(title);
        __os.writeString(summary);
        __os.writeString(linkUrl);
        __os.writeString(pullApp);
        __os.writeString(pullPCApp);
        __os.writeInt(appType);
        __os.writeString(action);
        // The helpers write each array as an Ice sequence, and __read decodes them with the
        // matching read calls in the same order.
        Ice.StringSeqHelper.write(__os, params);
        Ice.ByteSeqHelper.write(__os, content);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Replaces every field with newly read values, the two arrays included.
        offlineMsg = __is.readString();
        title = __is.readString();
        summary = __is.readString();
        linkUrl = __is.readString();
        pullApp = __is.readString();
        pullPCApp = __is.readString();
        appType = __is.readInt();
        action = __is.readString();
        params = Ice.StringSeqHelper.read(__is);
        content = Ice.ByteSeqHelper.read(__is);
    }

    /**
     * Java serialization compares this number when reading a stored object back into this class.
     */
    public static final long serialVersionUID = 98360079L;
}
