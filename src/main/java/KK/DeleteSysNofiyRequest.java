/*
 * Holds a device ID, user ID, byte-array voucher, notify ID and an extra string map, with value
 * equality, hashing, shallow cloning and encoding to an Ice stream. __write emits the five fields
 * in declaration order and __read consumes them in exactly that order, so both must change
 * together.
 */
package KK;

import java.util.Map;

/**
 * app删除系统消息.
 **/

public class DeleteSysNofiyRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    /**
     * Compared by content through Arrays.equals, not by reference, so two distinct arrays holding
     * the same bytes make requests equal; a null array equals only another null array.
     */
    public byte[] userVoucher;

    public int notifyId;

    public Map<String, String> ext;

    public DeleteSysNofiyRequest()
    {
    }

    public DeleteSysNofiyRequest(int deviceID, int userID, byte[] userVoucher, int notifyId, Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.notifyId = notifyId;
        this.ext = ext;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DeleteSysNofiyRequest r = null;
        if(rhs instanceof DeleteSysNofiyRequest)
        {
            r = (DeleteSysNofiyRequest)rhs;
        }

        if(r != null)
        {
            if(this.deviceID != r.deviceID)
            {
                return false;
            }
            if(this.userID != r.userID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.userVoucher, r.userVoucher))
            {
                return false;
            }
            if(this.notifyId != r.notifyId)
            {
                return false;
            }
            // Map fields take the reference shortcut first and then use Map.equals, so a null map
            // and an empty map are treated as different.
            if(this.ext != r.ext)
            {
                if(this.ext == null || r.ext == null || !this.ext.equals(r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Seeds the hash with 5381, folds in the Ice type name, then folds in every field in
        // declaration order through HashUtil.hashAdd.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DeleteSysNofiyRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, notifyId);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the voucher array and ext map are shared, so changing the array
            // through one object shows through the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: this class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(notifyId);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        notifyId = __is.readInt();
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -254503739L;
}
