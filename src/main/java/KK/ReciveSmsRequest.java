/*
 * Carries an incoming message record with int receiver and sender values, the sender's name and
 * phone strings, and a content byte array. Unlike the request types before it, it has no device ID
 * or voucher. Equality and hashing cover all five fields. __write and __read stream them in
 * declaration order, ending with the content bytes.
 */
package KK;

public class ReciveSmsRequest implements Cloneable, java.io.Serializable
{
    public int receiver;

    public int sender;

    public String senderName;

    public String senderPhone;

    /**
     * Null after the no-argument constructor; it is stored by reference in the full constructor
     * and in clone.
     */
    public byte[] content;

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // _r is set only when rhs is a ReciveSmsRequest; otherwise equals returns false.
        ReciveSmsRequest _r = null;
        if(rhs instanceof ReciveSmsRequest)
        {
            _r = (ReciveSmsRequest)rhs;
        }

        if(_r != null)
        {
            if(receiver != _r.receiver)
            {
                return false;
            }
            if(sender != _r.sender)
            {
                return false;
            }
            // senderName and senderPhone each use the null-safe pattern: same reference, or both
            // non-null and equal strings.
            if(senderName != _r.senderName && (senderName == null || _r.senderName == null || !senderName.equals(_r.senderName)))
            {
                return false;
            }
            if(senderPhone != _r.senderPhone && (senderPhone == null || _r.senderPhone == null || !senderPhone.equals(_r.senderPhone)))
            {
                return false;
            }
            // The content bytes are compared element by element, and two null arrays are equal.
            if(!java.util.Arrays.equals(content, _r.content))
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
        // The type ID string is mixed in before the fields, so equal field values under another
        // record type still hash differently.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ReciveSmsRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, receiver);
        __h = IceInternal.HashUtil.hashAdd(__h, sender);
        __h = IceInternal.HashUtil.hashAdd(__h, senderName);
        __h = IceInternal.HashUtil.hashAdd(__h, senderPhone);
        __h = IceInternal.HashUtil.hashAdd(__h, content);
        return __h;
    }

    public ReciveSmsRequest()
    {
    }

    public ReciveSmsRequest(int receiver, int sender, String senderName, String senderPhone, byte[] content)
    {
        this.receiver = receiver;
        this.sender = sender;
        this.senderName = senderName;
        this.senderPhone = senderPhone;
        this.content = content;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // super.clone copies references, so the clone and the original share the content
            // array.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(receiver);
        __os.writeInt(sender);
        // The two strings follow the two ints, and the byte sequence comes last; __read expects
        // this layout.
        __os.writeString(senderName);
        __os.writeString(senderPhone);
        Ice.ByteSeqHelper.write(__os, content);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        receiver = __is.readInt();
        sender = __is.readInt();
        senderName = __is.readString();
        senderPhone = __is.readString();
        // The content is read last, matching its position in __write.
        content = Ice.ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1595059422L;
}
