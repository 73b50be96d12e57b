/*
 * Carries a corp code, a service code, an integer type and a cancel ID, and moves them to and from
 * an Ice stream. equals and hashCode cover the four fields in declaration order. clone copies the
 * references, which in effect gives a full copy because the strings are immutable.
 */
package KK;

public class CancelServiceMessageRequest implements Cloneable, java.io.Serializable
{
    public String corpCode;

    public String serviceCode;

    public int type;

    public String cancelId;

    public CancelServiceMessageRequest()
    {
    }

    public CancelServiceMessageRequest(String corpCode, String serviceCode, int type, String cancelId)
    {
        this.corpCode = corpCode;
        this.serviceCode = serviceCode;
        this.type = type;
        this.cancelId = cancelId;
    }

    /**
     * Strings match when both are null or equal by String.equals, case included; the int type is
     * checked between serviceCode and cancelId.
     */
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CancelServiceMessageRequest _r = null;
        if(rhs instanceof CancelServiceMessageRequest)
        {
            _r = (CancelServiceMessageRequest)rhs;
        }

        if(_r != null)
        {
            if(corpCode != _r.corpCode)
            {
                if(corpCode == null || _r.corpCode == null || !corpCode.equals(_r.corpCode))
                {
                    return false;
                }
            }
            if(serviceCode != _r.serviceCode)
            {
                if(serviceCode == null || _r.serviceCode == null || !serviceCode.equals(_r.serviceCode))
                {
                    return false;
                }
            }
            if(type != _r.type)
            {
                return false;
            }
            if(cancelId != _r.cancelId)
            {
                if(cancelId == null || _r.cancelId == null || !cancelId.equals(_r.cancelId))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Starts at 5381 and folds in the type id, then corpCode, serviceCode, type and cancelId.
     */
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CancelServiceMessageRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, corpCode);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceCode);
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, cancelId);
        return __h;
    }

    /**
     * The catch never runs, since the class implements Cloneable.
     */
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
        }
        return o;
    }

    /**
     * Three strings go through writeString around one writeInt; __read must mirror this order, or
     * type would be read from string bytes.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(corpCode);
        __os.writeString(serviceCode);
        __os.writeInt(type);
        __os.writeString(cancelId);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        corpCode = __is.readString();
        serviceCode = __is.readString();
        type = __is.readInt();
        cancelId = __is.readString();
    }

    /**
     * Java serialization compares this value against serialized data, so keep it fixed.
     */
    public static final long serialVersionUID = -1340551126L;
}
