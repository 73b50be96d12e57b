/*
 * Carries a device id, a user id, voucher bytes, a group id and a list of user ids as one Ice
 * request payload. __write sends them in declaration order and __read takes them back in that same
 * order. Both arrays are encoded as sized sequences through the Ice helpers. equals compares both
 * arrays by content, while clone leaves them shared.
 */
package KK;

public class SetGroupManagerRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int groupID;

    public int[] userIDList;

    public SetGroupManagerRequest()
    {
    }

    /**
     * Both arrays are stored by reference, not copied. The caller must leave them unchanged
     * afterwards if this object should stay unchanged.
     */
    public SetGroupManagerRequest(int deviceID, int userID, byte[] userVoucher, int groupID, int[] userIDList)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupID = groupID;
        this.userIDList = userIDList;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SetGroupManagerRequest _r = null;
        if(rhs instanceof SetGroupManagerRequest)
        {
            _r = (SetGroupManagerRequest)rhs;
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
            if(groupID != _r.groupID)
            {
                return false;
            }
            // Arrays.equals needs the same length and the same ids in the same positions. For
            // example, lists [3, 7] and [7, 3] are not equal.
            if(!java.util.Arrays.equals(userIDList, _r.userIDList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SetGroupManagerRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        __h = IceInternal.HashUtil.hashAdd(__h, userIDList);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy: the clone's userVoucher and userIDList point at the original
            // arrays.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The order in the stream is deviceID, userID, voucher, groupID, then userIDList. __read
        // below must follow exactly this sequence.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(groupID);
        Ice.IntSeqHelper.write(__os, userIDList);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupID = __is.readInt();
        userIDList = Ice.IntSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1149697469L;
}
