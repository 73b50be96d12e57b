/*
 * Request that binds one device ID to an array of user IDs, carried over Ice. __write sends
 * deviceID and then the array through IntSeqHelper, and __read takes them back in that same order.
 * equals and hashCode use the array's contents rather than its identity, so lists with the same
 * IDs in the same order match. clone is shallow, so a clone shares its userIDList array with the
 * original.
 */
package KK;

public class BindDevice2UserRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int[] userIDList;

    public BindDevice2UserRequest()
    {
    }

    public BindDevice2UserRequest(int deviceID, int[] userIDList)
    {
        this.deviceID = deviceID;
        this.userIDList = userIDList;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        BindDevice2UserRequest r = null;
        if(rhs instanceof BindDevice2UserRequest)
        {
            r = (BindDevice2UserRequest)rhs;
        }

        if(r != null)
        {
            if(deviceID != r.deviceID)
            {
                return false;
            }
            // Arrays.equals counts two null lists as equal, but a null list and an empty array as
            // unequal.
            if(!java.util.Arrays.equals(userIDList, r.userIDList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::BindDevice2UserRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userIDList);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(deviceID);
        Ice.IntSeqHelper.write(__os, userIDList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userIDList = Ice.IntSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1660933950L;
}
