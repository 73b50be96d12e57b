/*
 * Carries a request to create a resource download task: device, user and app IDs, the user's
 * voucher bytes and a URI string. The fields go out through __write and come back through __read
 * in one fixed order: three ints, the voucher sequence, then the string. equals compares the
 * voucher by content with Arrays.equals and the URI with String.equals. hashCode folds in the same
 * fields, so equal requests hash alike.
 */
package KK;

import Ice.ByteSeqHelper;

import java.io.Serializable;

public class CreateResDownTaskRequest implements java.lang.Cloneable, Serializable
{
    public CreateResDownTaskRequest()
    {
    }

    public CreateResDownTaskRequest(int deviceID, int userID, int appID, byte[] userVoucher, String uri)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.appID = appID;
        this.userVoucher = userVoucher;
        this.uri = uri;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CreateResDownTaskRequest _r = null;
        if(rhs instanceof CreateResDownTaskRequest)
        {
            _r = (CreateResDownTaskRequest)rhs;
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
            if(appID != _r.appID)
            {
                return false;
            }
            // Arrays.equals compares element by element, so two distinct voucher arrays with the
            // same bytes match, and two null arrays match too.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(uri != _r.uri)
            {
                if(uri == null || _r.uri == null || !uri.equals(_r.uri))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CreateResDownTaskRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, appID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, uri);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields one for one, so the clone shares the voucher array;
            // changing a byte in one changes it in both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        __os.writeInt(appID);
        ByteSeqHelper.write(__os, userVoucher);
        // The URI goes last, so __read must take the voucher sequence before reading the string.
        __os.writeString(uri);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        appID = __is.readInt();
        userVoucher = ByteSeqHelper.read(__is);
        uri = __is.readString();
    }

    public int deviceID;

    public int userID;

    public int appID;

    public byte[] userVoucher;

    public String uri;

    public static final long serialVersionUID = 1136472712L;
}
