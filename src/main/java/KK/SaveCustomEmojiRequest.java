/*
 * Carries a request to save a custom emoji: two int ids, an opaque byte voucher and a nested
 * CustomEmoji, encoded through an Ice stream. The voucher is compared by content and the emoji
 * through CustomEmoji.equals, and __read rebuilds the emoji as a fresh object.
 */
package KK;

import Ice.ByteSeqHelper;

public class SaveCustomEmojiRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    /**
     * Compared by content with Arrays.equals, so two distinct arrays holding the same bytes are
     * equal, and two nulls are equal too.
     */
    public byte[] userVoucher;

    /**
     * Must be non-null before __write, which calls a method on it.
     */
    public CustomEmoji emoji;

    public SaveCustomEmojiRequest()
    {
    }

    public SaveCustomEmojiRequest(int deviceID, int userID, byte[] userVoucher, CustomEmoji emoji)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.emoji = emoji;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SaveCustomEmojiRequest _r = null;
        if(rhs instanceof SaveCustomEmojiRequest)
        {
            _r = (SaveCustomEmojiRequest)rhs;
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
            // Arrays.equals compares length and each byte; plain == would treat equal copies as
            // different.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(emoji != _r.emoji)
            {
                if(emoji == null || _r.emoji == null || !emoji.equals(_r.emoji))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SaveCustomEmojiRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, emoji);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the voucher array and emoji object are shared, so changing one's
            // contents shows in the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        // Written by the helper and read back by ByteSeqHelper.read at the same position in
        // __read.
        ByteSeqHelper.write(__os, userVoucher);
        emoji.__write(__os);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        // A new CustomEmoji is created before reading, so the read never changes an emoji object
        // that a clone may share.
        emoji = new CustomEmoji();
        emoji.__read(__is);
    }

    public static final long serialVersionUID = -1942912992L;
}
