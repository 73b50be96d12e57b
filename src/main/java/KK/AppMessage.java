/*
 * Carries one message for an app: the app id, an alert value, a title, raw byte content and a send
 * time. It follows the same pattern as the app record: fields are set directly or by constructor,
 * and __write and __read marshal them in one fixed order. equals, hashCode and clone cover all of
 * them.
 */
package KK;

public class AppMessage implements java.lang.Cloneable, java.io.Serializable
{
    public int appID;

    public int alert;

    public String title;

    public byte[] content;

    public long sendTime;

    public AppMessage()
    {
    }

    public AppMessage(
            int appID,
            int alert,
            String title,
            byte[] content,
            long sendTime)
    {
        this.appID = appID;
        this.alert = alert;
        this.title = title;
        // The byte array is kept by reference, not copied, so this object and the caller see the
        // same bytes.
        this.content = content;
        this.sendTime = sendTime;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AppMessage _r = null;
        if(rhs instanceof AppMessage)
        {
            _r = (AppMessage)rhs;
        }

        if(_r != null)
        {
            if(appID != _r.appID)
            {
                return false;
            }
            if(alert != _r.alert)
            {
                return false;
            }
            if(!java.util.Objects.equals(title, _r.title))
            {
                return false;
            }
            // Arrays.equals compares the bytes themselves, so equal payloads held in different
            // arrays match, whereas a plain reference check would not.
            if(!java.util.Arrays.equals(content, _r.content))
            {
                return false;
            }
            if(sendTime != _r.sendTime)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AppMessage");
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, alert);
        __h = IceInternal.HashUtil.hashAdd(__h, title);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow and shares the content array with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(appID);
        __os.writeInt(alert);
        __os.writeString(title);
        // Writes content as an Ice byte sequence at this position, and __read reads it back with
        // the matching helper at the same point.
        Ice.ByteSeqHelper.write(__os, content);
        __os.writeLong(sendTime);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        appID = __is.readInt();
        alert = __is.readInt();
        title = __is.readString();
        content = Ice.ByteSeqHelper.read(__is);
        sendTime = __is.readLong();
    }

    /**
     * Fixed version for Java serialization; changing it breaks reading of instances stored
     * earlier.
     */
    public static final long serialVersionUID = 1150124644L;
}
