/*
 * Holds one contact-adding request and converts it to and from an Ice stream, always in the field
 * order deviceID, userID, userVoucher, userIDList, groupIDList. equals and hashCode walk that same
 * list and treat the arrays by content, so equal values give equal hashes. __write and __read must
 * list the fields in the same order, because the encoding carries no names or tags that would let
 * a reader realign.
 */
package KK;

public class AddContactRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int[] userIDList;

    public int[] groupIDList;

    public AddContactRequest()
    {
    }

    public AddContactRequest(int deviceID, int userID, byte[] userVoucher, int[] userIDList, int[] groupIDList)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        // The array references are stored as given, so later changes to the caller's arrays show
        // up in this object.
        this.userVoucher = userVoucher;
        this.userIDList = userIDList;
        this.groupIDList = groupIDList;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AddContactRequest r = null;
        if(rhs instanceof AddContactRequest)
        {
            r = (AddContactRequest)rhs;
        }

        if(r != null)
        {
            if(deviceID != r.deviceID)
            {
                return false;
            }
            if(userID != r.userID)
            {
                return false;
            }
            if(!java.util.Arrays.equals(userVoucher, r.userVoucher))
            {
                return false;
            }
            if(!java.util.Arrays.equals(userIDList, r.userIDList))
            {
                return false;
            }
            if(!java.util.Arrays.equals(groupIDList, r.groupIDList))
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
        // The hash is seeded with 5381 and then the Slice type ID, so another struct with the same
        // field values will usually hash differently.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AddContactRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, userIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, groupIDList);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies field by field, so the clone shares all three arrays with the
            // original.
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
        // With empty arrays, each int takes 4 bytes and each sequence takes only its one-byte
        // size, for 11 bytes in total.
        __os.writeInt(deviceID);
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        Ice.IntSeqHelper.write(__os, userIDList);
        Ice.IntSeqHelper.write(__os, groupIDList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        userIDList = Ice.IntSeqHelper.read(__is);
        groupIDList = Ice.IntSeqHelper.read(__is);
    }

    public static final long serialVersionUID = -791565389L;
}
