/*
 * Carries a request that names one kan by kanID with an int array named unconfirmReceivers, plus
 * the caller's deviceID, userID and userVoucher bytes and an ext map. __write and __read move
 * these six fields through an Ice stream in a fixed order. equals and hashCode follow that order,
 * comparing arrays by content, and clone returns a shallow copy.
 */
package KK;

public class PromptKanConfrimRequest implements Cloneable, java.io.Serializable
{
    public int deviceID;

    public int userID;

    public byte[] userVoucher;

    public int kanID;

    public int[] unconfirmReceivers;

    public java.util.Map<String, String> ext;

    public PromptKanConfrimRequest()
    {
    }

    /**
     * The receiver array, voucher and map are stored by reference, so caller changes after
     * construction are visible here.
     */
    public PromptKanConfrimRequest(int deviceID, int userID, byte[] userVoucher, int kanID, int[] unconfirmReceivers, java.util.Map<String, String> ext)
    {
        this.deviceID = deviceID;
        this.userID = userID;
        this.userVoucher = userVoucher;
        this.kanID = kanID;
        this.unconfirmReceivers = unconfirmReceivers;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        PromptKanConfrimRequest _r = null;
        if(rhs instanceof PromptKanConfrimRequest)
        {
            _r = (PromptKanConfrimRequest)rhs;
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
            // Voucher arrays are compared by byte contents, with two nulls counting as equal.
            if(!java.util.Arrays.equals(userVoucher, _r.userVoucher))
            {
                return false;
            }
            if(kanID != _r.kanID)
            {
                return false;
            }
            // Order-sensitive content check: receivers {3,7} and {7,3} make two requests unequal
            // even though the ids are the same.
            if(!java.util.Arrays.equals(unconfirmReceivers, _r.unconfirmReceivers))
            {
                return false;
            }
            // A null map on only one side fails; two nulls or one shared map pass.
            if(ext != _r.ext)
            {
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
        // Seeds with 5381 and the Ice type id, then adds the six fields in the order equals checks
        // them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::PromptKanConfrimRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, deviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, userID);
        __h = IceInternal.HashUtil.hashAdd(__h, userVoucher);
        __h = IceInternal.HashUtil.hashAdd(__h, kanID);
        __h = IceInternal.HashUtil.hashAdd(__h, unconfirmReceivers);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Only references are copied, so editing unconfirmReceivers in the clone also edits
            // the original's array.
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
        __os.writeInt(userID);
        Ice.ByteSeqHelper.write(__os, userVoucher);
        __os.writeInt(kanID);
        // Written after kanID and before ext; __read relies on this exact position.
        Ice.IntSeqHelper.write(__os, unconfirmReceivers);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        deviceID = __is.readInt();
        userID = __is.readInt();
        userVoucher = Ice.ByteSeqHelper.read(__is);
        kanID = __is.readInt();
        unconfirmReceivers = Ice.IntSeqHelper.read(__is);
        ext = KK.ExtMapHelper.read(__is);
    }

    /**
     * Java serialization checks this constant, so changing it breaks reading of earlier serialized
     * instances.
     */
    public static final long serialVersionUID = 1284345763L;
}
