/*
 * Carries an int corpID and a long corpConfigVersion. Both fields take part in equality and
 * hashing and go onto an Ice stream as an int followed by a long. Since both are primitives, a
 * clone never shares state with its source.
 */
package KK;

/**
 * Request struct carrying the caller's query fields.
 */
public class GetSystemConfigRequest implements java.lang.Cloneable, java.io.Serializable
{
    public int corpID;

    public long corpConfigVersion;

    public GetSystemConfigRequest()
    {
    }

    public GetSystemConfigRequest(int corpID, long corpConfigVersion)
    {
        this.corpID = corpID;
        this.corpConfigVersion = corpConfigVersion;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetSystemConfigRequest _r = null;
        // instanceof sends null and unrelated types to the final false.
        if(rhs instanceof GetSystemConfigRequest)
        {
            _r = (GetSystemConfigRequest)rhs;
        }

        if(_r != null)
        {
            if(corpID != _r.corpID)
            {
                return false;
            }
            // corpConfigVersion is compared as a long. For example, (7, 0) and (7, 1) share a
            // corpID but are still unequal.
            if(corpConfigVersion != _r.corpConfigVersion)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetSystemConfigRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        // The long field is mixed in after corpID, following the order of the equals checks.
        __h = IceInternal.HashUtil.hashAdd(__h, corpConfigVersion);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Both fields are primitives, so the shallow field copy yields a fully separate
            // object.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    /**
     * Fields go out in declaration order; __read takes them back in the same order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(corpID);
        __os.writeLong(corpConfigVersion);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // The int and long differ in width, so the reads must keep this order. Reading the long
        // first would consume the wrong bytes and misalign the rest of the stream.
        corpID = __is.readInt();
        corpConfigVersion = __is.readLong();
    }

    public static final long serialVersionUID = 1180678569L;
}
