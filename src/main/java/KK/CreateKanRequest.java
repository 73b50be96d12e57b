/*
 * Carries the inputs of a posting request for an Ice stream and Java serialization. Besides device
 * and user ids and voucher bytes, it holds a title and an attachment string, a send time, a notify
 * type, a related session and message id pair, two int receiver lists and an extension map.
 * __write and __read must keep the same twelve-field order. equals and hashCode cover every field,
 * and equals compares arrays by content.
 */
package KK;

public class CreateKanRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public String title;

    public String attachment;

    public long sendTime;

    public int notifyType;

    public int relativeMessageSessionId;

    public int relativeMessageId;

    public int[] departmentReceiverList;

    public int[] personReceiverList;

    public java.util.Map<String, String> ext;

    /**
     * Receiver arrays, the voucher, both strings and the map all stay null until set.
     */
    public CreateKanRequest()
    {
    }

    public CreateKanRequest(int deviceID, int userID, byte[] userVoucher, String title, String attachment, long sendTime, int notifyType, int relativeMessageSessionId, int relativeMessageId, int[] departmentReceiverList, int[] personReceiverList, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.title = title;
        this.attachment = attachment;
        this.sendTime = sendTime;
        this.notifyType = notifyType;
        this.relativeMessageSessionId = relativeMessageSessionId;
        this.relativeMessageId = relativeMessageId;
        this.departmentReceiverList = departmentReceiverList;
        this.personReceiverList = personReceiverList;
        this.ext = ext;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CreateKanRequest _r = null;
        if(rhs instanceof CreateKanRequest)
        {
            _r = (CreateKanRequest)rhs;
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
            if(title != _r.title && (title == null || _r.title == null || !title.equals(_r.title)))
            {
                return false;
            }
            if(attachment != _r.attachment && (attachment == null || _r.attachment == null || !attachment.equals(_r.attachment)))
            {
                return false;
            }
            // sendTime must match exactly as a 64-bit value.
            if(sendTime != _r.sendTime)
            {
                return false;
            }
            if(notifyType != _r.notifyType)
            {
                return false;
            }
            if(relativeMessageSessionId != _r.relativeMessageSessionId)
            {
                return false;
            }
            if(relativeMessageId != _r.relativeMessageId)
            {
                return false;
            }
            // Receiver lists compare by content and order: {3,5} and {5,3} are unequal, and an
            // empty array does not equal null.
            if(!java.util.Arrays.equals(departmentReceiverList, _r.departmentReceiverList))
            {
                return false;
            }
            if(!java.util.Arrays.equals(personReceiverList, _r.personReceiverList))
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

    public int
    hashCode()
    {
        // Mixes the type id and then all twelve fields in the order equals checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateKanRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, title);
        __h = IceInternal.HashUtil.hashAdd(__h, attachment);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        __h = IceInternal.HashUtil.hashAdd(__h, notifyType);
        __h = IceInternal.HashUtil.hashAdd(__h, relativeMessageSessionId);
        __h = IceInternal.HashUtil.hashAdd(__h, relativeMessageId);
        __h = IceInternal.HashUtil.hashAdd(__h, departmentReceiverList);
        __h = IceInternal.HashUtil.hashAdd(__h, personReceiverList);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        // Shallow copy: both receiver arrays, the voucher and the ext map are shared with the
        // original.
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeString(title);
        __os.writeString(attachment);
        // sendTime is written as a 64-bit long and the three fields after it as 32-bit ints.
        // Changing one of these types on only one side would misalign every field that follows.
        __os.writeLong(sendTime);
        __os.writeInt(notifyType);
        __os.writeInt(relativeMessageSessionId);
        __os.writeInt(relativeMessageId);
        // Each receiver array goes through IntSeqHelper and must be read back with the same
        // helper, in the same position.
        Ice.IntSeqHelper.write(__os, departmentReceiverList);
        Ice.IntSeqHelper.write(__os, personReceiverList);
        ExtMapHelper.write(__os, ext);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        title = __is.readString();
        attachment = __is.readString();
        sendTime = __is.readLong();
        notifyType = __is.readInt();
        relativeMessageSessionId = __is.readInt();
        relativeMessageId = __is.readInt();
        // Department receivers come before person receivers here, just as in __write; swapping
        // these two lines would silently exchange the lists.
        departmentReceiverList = Ice.IntSeqHelper.read(__is);
        personReceiverList = Ice.IntSeqHelper.read(__is);
        ext = ExtMapHelper.read(__is);
    }

    /**
     * Java serialization id; changing it breaks reading instances stored under the old value.
     */
    public static final long serialVersionUID = 651070143L;
}
