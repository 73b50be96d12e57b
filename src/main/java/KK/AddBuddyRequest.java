/*
 * Value struct for an add-buddy call that holds the caller's device and user IDs, a voucher byte
 * array, the target buddy ID and a message. __write and __read move the fields through an Ice
 * stream in one fixed order, so the two must change together. equals and hashCode cover the same
 * five fields.
 */
package KK;

import Ice.ByteSeqHelper;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

import java.io.Serializable;
import java.util.Arrays;

public class AddBuddyRequest implements java.lang.Cloneable, Serializable
{
    public int deviceID;
    public int userID;
    public byte[] userVoucher;
    public int buddyId;
    public String addMessage;

    public AddBuddyRequest()
    {
    }

    public AddBuddyRequest(int deviceID, int userID, byte[] userVoucher, int buddyId, String addMessage)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.buddyId = buddyId;
        this.addMessage = addMessage;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AddBuddyRequest _r = null;
        // A null rhs casts to null, and a foreign type throws here; either way _r stays null and
        // equals returns false.
        try
        {
            _r = (AddBuddyRequest)rhs;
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
            // Arrays.equals compares voucher contents, so two distinct arrays holding the same
            // bytes are equal, and two nulls are equal.
            if(!Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(buddyId != _r.buddyId)
            {
                return false;
            }
            if(addMessage != _r.addMessage)
            {
                if(addMessage == null || _r.addMessage == null || !addMessage.equals(_r.addMessage))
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
        // Seeds with 5381 and the type name, then folds in each field in declaration order.
        int __h = 5381;
        __h = HashUtil.hashAdd(__h, "::KK::AddBuddyRequest");
        __h = HashUtil.hashAdd(__h, deviceID);
        __h = HashUtil.hashAdd(__h, userID);
        __h = HashUtil.hashAdd(__h, userVoucher);
        __h = HashUtil.hashAdd(__h, buddyId);
        __h = HashUtil.hashAdd(__h, addMessage);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields shallowly, so the clone shares the same userVoucher
            // array.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(BasicStream __os)
    {
        // The order here must match __read exactly, because the stream carries no field names.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(buddyId);
        __os.writeString(addMessage);
    }

    public void __read(BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        buddyId = __is.readInt();
        addMessage = __is.readString();
    }

    public static final long serialVersionUID = -866377005L;
}
