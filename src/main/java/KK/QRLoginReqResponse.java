/*
 * Carries a QR string, a timeout and a return code. It provides content-based equality and
 * hashing, a shallow clone, and matching stream write and read routines. Both routines use the
 * same order: QRString, timeout, retCode.
 */
package KK;

public class QRLoginReqResponse implements Cloneable, java.io.Serializable
{
    public String QRString;

    public int timeout;

    public int retCode;

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        QRLoginReqResponse _r = null;
        if(rhs instanceof QRLoginReqResponse)
        {
            _r = (QRLoginReqResponse)rhs;
        }

        if(_r != null)
        {
            // A null QRString equals only another null QRString; otherwise String.equals decides.
            if(QRString != _r.QRString && (QRString == null || _r.QRString == null || !QRString.equals(_r.QRString)))
            {
                return false;
            }
            if(timeout != _r.timeout)
            {
                return false;
            }
            if(retCode != _r.retCode)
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
        // The type ID string is hashed before the fields, so the result depends on the record type
        // as well as the three values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::QRLoginReqResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, QRString);
        __h = IceInternal.HashUtil.hashAdd(__h, timeout);
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        return __h;
    }

    public QRLoginReqResponse()
    {
    }

    public QRLoginReqResponse(String QRString, int timeout, int retCode)
    {
        this.QRString = QRString;
        this.timeout = timeout;
        this.retCode = retCode;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The class implements Cloneable, so super.clone succeeds, and the catch block is not
            // reached in practice.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The wire layout is one string followed by two ints; __read must consume them in exactly
        // this order, or every later value is misread.
        __os.writeString(QRString);
        __os.writeInt(timeout);
        __os.writeInt(retCode);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        QRString = __is.readString();
        timeout = __is.readInt();
        retCode = __is.readInt();
    }

    /**
     * Changing this value makes instances serialized with Java serialization under the old value
     * fail to deserialize.
     */
    public static final long serialVersionUID = -14687798L;
}
