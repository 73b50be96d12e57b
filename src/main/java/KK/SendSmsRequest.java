/*
 * Bundles a device and user number, voucher bytes, a corp number, sender and receiver names, a
 * send time, content bytes and two recipient lists. __write sends these fields in declaration
 * order and __read must take them back in exactly that order, because the stream carries no field
 * names. equals checks every field, with each array compared element by element. clone gives a
 * copy that shares all arrays and strings with the original.
 */
package KK;

public class SendSmsRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    /**
     * userVoucher and content are byte arrays compared by content, so equal bytes in different
     * arrays still make two requests equal.
     */
    public byte [] userVoucher;

    public int corpID;

    public String senderName;

    public String receiverName;

    public long sendTime;

    public byte [] content;

    /**
     * The recipient phone list and user list are compared through Arrays.equals, which uses
     * String.equals per element for lstRecPhone and value equality for lstRecUser; order matters,
     * so the same recipients in another order are unequal.
     */
    public String [] lstRecPhone;

    public int [] lstRecUser;

    public SendSmsRequest()
    {
    }

    public SendSmsRequest(int deviceID, int userID, byte [] userVoucher, int corpID, String senderName, String receiverName, long sendTime, byte [] content, String [] lstRecPhone, int [] lstRecUser)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.corpID = corpID;
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.sendTime = sendTime;
        this.content = content;
        this.lstRecPhone = lstRecPhone;
        this.lstRecUser = lstRecUser;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SendSmsRequest _r = null;
        if(rhs instanceof SendSmsRequest)
        {
            _r = (SendSmsRequest)rhs;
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
            if(corpID != _r.corpID)
            {
                return false;
            }
            // Identical references, including both null, pass straight away; otherwise both names
            // must be non-null and String.equals must agree.
            if(senderName != _r.senderName)
            {
                if(senderName == null || _r.senderName == null || !senderName.equals(_r.senderName))
                {
                    return false;
                }
            }
            if(receiverName != _r.receiverName)
            {
                if(receiverName == null || _r.receiverName == null || !receiverName.equals(_r.receiverName))
                {
                    return false;
                }
            }
            // sendTime is a long compared by value, and on the wire it takes eight bytes through
            // writeLong.
            if(sendTime != _r.sendTime)
            {
                return false;
            }
            if(!java.util.Arrays.equals(content, _r.content))
            {
                return false;
            }
            if(!java.util.Arrays.equals(lstRecPhone, _r.lstRecPhone))
            {
                return false;
            }
            if(!java.util.Arrays.equals(lstRecUser, _r.lstRecUser))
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SendSmsRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, senderName);
        __h = IceInternal.HashUtil.hashAdd(__h, receiverName);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        __h = IceInternal.HashUtil.hashAdd(__h, lstRecPhone);
        __h = IceInternal.HashUtil.hashAdd(__h, lstRecUser);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: changing an element of content or lstRecPhone on the clone also
            // changes the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Wire order is deviceID, userID, voucher, corpID, senderName, receiverName, sendTime,
        // content, then the phone and user lists; inserting a field here without the matching read
        // in __read misaligns every field after it.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(corpID);
        __os.writeString(senderName);
        __os.writeString(receiverName);
        __os.writeLong(sendTime);
        Ice.ByteSeqHelper.write(__os, content);
        // The two recipient lists are written by their own helpers, the phone list before the user
        // list, and __read reads them back in the same order.
        RecPhoneListHelper.write(__os, lstRecPhone);
        UserIDListHelper.write(__os, lstRecUser);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        corpID = __is.readInt();
        senderName = __is.readString();
        receiverName = __is.readString();
        sendTime = __is.readLong();
        content = Ice.ByteSeqHelper.read(__is);
        lstRecPhone = RecPhoneListHelper.read(__is);
        lstRecUser = UserIDListHelper.read(__is);
    }

    public static final long serialVersionUID = -1927696577L;
}
