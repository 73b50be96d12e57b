/*
 * Request struct for logging user actions, holding device and user IDs, a voucher byte array, a
 * list of EventInfo records and a string-to-string extension map. It travels over an Ice stream,
 * with the list and the map delegated to EventListHelper and ExtMapHelper. __read must consume the
 * fields in the order __write emits them.
 */
package KK;

import Ice.ByteSeqHelper;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class AddUserActionLogRequest implements java.lang.Cloneable, Serializable
{
    public int deviceID;
    public int userID;
    public byte[] userVoucher;
    public EventInfo[] eList;
    public Map<String, String> ext;

    public AddUserActionLogRequest()
    {
    }

    public AddUserActionLogRequest(int deviceID, int userID, byte[] userVoucher, EventInfo[] eList, Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.eList = eList;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // A failed cast or a null rhs leaves _r null, which falls through to false.
        AddUserActionLogRequest _r = null;
        try
        {
            _r = (AddUserActionLogRequest)rhs;
        }
        catch(ClassCastException ex)
        {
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
            if(!Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            // Compares eList element by element using each EventInfo's equals, so the lists need
            // the same length and the same order.
            if(!Arrays.equals(eList, _r.eList))
            {
                return false;
            }
            if(ext != _r.ext)
            {
                // Map.equals ignores entry order; a null map and an empty map count as unequal
                // here.
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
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
        __h = HashUtil.hashAdd(__h, "::KK::AddUserActionLogRequest");
        __h = HashUtil.hashAdd(__h, deviceID);
        __h = HashUtil.hashAdd(__h, userID);
        __h = HashUtil.hashAdd(__h, userVoucher);
        __h = HashUtil.hashAdd(__h, eList);
        __h = HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares userVoucher, eList and ext with the original, so
            // mutating one affects both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        ByteSeqHelper.write(__os, userVoucher);
        // The sequences are written after the fixed-size ints, and each helper call must be
        // mirrored by the matching read call in __read.
        KK.EventListHelper.write(__os, eList);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        eList = KK.EventListHelper.read(__is);
        ext = KK.ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = -580440943L;
}
