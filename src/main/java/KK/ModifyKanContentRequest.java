/*
 * Holds a request to change a kan entry: device and user IDs, voucher bytes, the target kanID, a
 * title, an attachment string and an ext map. The fields move through Ice streams in declaration
 * order, ints and strings directly, the voucher through ByteSeqHelper and the map through
 * ExtMapHelper, and __read must consume them in that same order. equals short-circuits on the
 * first differing field, and hashCode mixes in all seven fields after the scoped type name.
 */
package KK;

public class ModifyKanContentRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    /**
     * Written between the voucher and the title; moving it in __write or __read alone shifts the
     * title and attachment on the wire.
     */
    public int kanID;

    public String title;

    public String attachment;

    public java.util.Map<String, String> ext;

    public ModifyKanContentRequest()
    {
    }

    public ModifyKanContentRequest(int deviceID, int userID, byte[] userVoucher, int kanID, String title, String attachment, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.kanID = kanID;
        this.title = title;
        this.attachment = attachment;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ModifyKanContentRequest _r = null;
        if(rhs instanceof ModifyKanContentRequest)
        {
            _r = (ModifyKanContentRequest)rhs;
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
            // A cheap int compare placed before the string and map checks; the order here affects
            // only speed, not the result.
            if(kanID != _r.kanID)
            {
                return false;
            }
            // Equal references, including both null, pass; otherwise both titles must be non-null
            // and equal by String.equals.
            if(title != _r.title)
            {
                if(title == null || _r.title == null || !title.equals(_r.title))
                {
                    return false;
                }
            }
            if(attachment != _r.attachment)
            {
                if(attachment == null || _r.attachment == null || !attachment.equals(_r.attachment))
                {
                    return false;
                }
            }
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ModifyKanContentRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, title);
        __h = IceInternal.HashUtil.hashAdd(__h, attachment);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow: the clone shares the voucher array and the ext map, while the shared
            // strings cannot be changed in place.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(kanID);
        __os.writeString(title);
        __os.writeString(attachment);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        kanID = __is.readInt();
        // Title and attachment are read as two consecutive strings, so they must stay in the order
        // __write emits them, or their values swap.
        title = __is.readString();
        attachment = __is.readString();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 2107228465L;
}
