/*
 * Bundles a device ID, a user ID, a byte-array userVoucher, a group ID, a list of user IDs and an
 * EState mutedState. __write and __read move them over an Ice BasicStream in that field order.
 * equals and hashCode use all of them, and clone shares both arrays with the copy.
 */
package KK;

import java.io.Serializable;

public class SetGroupMutedRequest implements Cloneable, Serializable
{
    /**
     * Leaves mutedState null, so it must be assigned before __write, which calls
     * mutedState.__write.
     */
    public SetGroupMutedRequest()
    {
    }

    /**
     * Stores both arrays by reference, so later edits to the caller's voucher bytes or ID list
     * show in this request.
     */
    public SetGroupMutedRequest(int deviceID, int userID, byte[] userVoucher, int groupID, int[] userIDList, KK.EState mutedState)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.groupID = groupID;
        this.userIDList = userIDList;
        this.mutedState = mutedState;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SetGroupMutedRequest _r = null;
        if(rhs instanceof SetGroupMutedRequest)
        {
            _r = (SetGroupMutedRequest)rhs;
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
            // Voucher bytes compare element by element, so two separately read copies of the same
            // bytes still match.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(groupID != _r.groupID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(userIDList, _r.userIDList))
            {
                return false;
            }
            // Two null mutedState values match; one null against any EState returns false.
            if(mutedState != _r.mutedState && (mutedState == null || _r.mutedState == null || !mutedState.equals(_r.mutedState)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SetGroupMutedRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, groupID);
        __h = IceInternal.HashUtil.hashAdd(__h, userIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, mutedState);
        return __h;
    }

    /**
     * Shallow: userVoucher and userIDList are shared with the original, so zeroing the voucher
     * bytes through one zeroes them in the other.
     */
    public java.lang.Object clone()
    {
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

    /**
     * The order here must match __read exactly. mutedState is written last and throws
     * NullPointerException if still null.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(groupID);
        Ice.IntSeqHelper.write(__os, userIDList);
        mutedState.__write(__os);
    }

    /**
     * Fills every field in the same order as __write, reading the voucher as a byte sequence and
     * the user IDs as an int sequence.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        groupID = __is.readInt();
        userIDList = Ice.IntSeqHelper.read(__is);
        mutedState = KK.EState.__read(__is);
    }

    /**
     * 设备ID
     **/
    public int deviceID;

    /**
     * 用户ID
     **/
    public int userID;

    /**
     * 用户凭证
     **/
    public byte[] userVoucher;

    /**
     * 群ID
     **/
    public int groupID;

    /**
     * 成员ID
     **/
    public int[] userIDList;

    /**
     * 禁言状态
     **/
    public KK.EState mutedState;

    /**
     * Serialized requests fail to load if this value changes.
     */
    public static final long serialVersionUID = -128600972L;
}
