/*
 * Holds a return code, a corp ID, three descriptive strings, two long values and three int limits,
 * and moves them to and from an Ice stream. __write and __read handle the ten fields in one order,
 * with ints, strings and longs interleaved. A reader therefore depends on each field's width and
 * position. equals compares every field, and hashCode hashes the same fields in the same order, so
 * equal objects hash alike.
 */
package KK;

public class GetLicenseResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public int corpID;

    /**
     * Strings are compared by content in equals, and may be null.
     */
    public String licenseType;

    public String licenseState;

    /**
     * A 64-bit value, written with writeLong. Narrowing it to int would shift every later field on
     * the wire.
     */
    public long expireDate;

    public int userLimit;

    public int onlineLimit;

    public int mobileLimit;

    public String licenseDesc;

    public long lastUpdate;

    public GetLicenseResponse()
    {
    }

    public GetLicenseResponse(int retCode, int corpID, String licenseType, String licenseState, long expireDate, int userLimit, int onlineLimit, int mobileLimit, String licenseDesc, long lastUpdate)
    {
        this.retCode = retCode;
        this.corpID = corpID;
        this.licenseType = licenseType;
        this.licenseState = licenseState;
        this.expireDate = expireDate;
        this.userLimit = userLimit;
        this.onlineLimit = onlineLimit;
        this.mobileLimit = mobileLimit;
        this.licenseDesc = licenseDesc;
        this.lastUpdate = lastUpdate;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetLicenseResponse _r = null;
        if(rhs instanceof GetLicenseResponse)
        {
            _r = (GetLicenseResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(corpID != _r.corpID)
            {
                return false;
            }
            // Null-safe string comparison. Identical references or both null pass on the first
            // test. One null and one non-null fails on the null test. Otherwise String.equals
            // decides, so "A" and a separately built "A" match.
            if(licenseType != _r.licenseType && (licenseType == null || _r.licenseType == null || !licenseType.equals(_r.licenseType)))
            {
                return false;
            }
            if(licenseState != _r.licenseState && (licenseState == null || _r.licenseState == null || !licenseState.equals(_r.licenseState)))
            {
                return false;
            }
            // Primitive fields use a plain != test, and the first mismatch ends the comparison
            // with false.
            if(expireDate != _r.expireDate)
            {
                return false;
            }
            if(userLimit != _r.userLimit)
            {
                return false;
            }
            if(onlineLimit != _r.onlineLimit)
            {
                return false;
            }
            if(mobileLimit != _r.mobileLimit)
            {
                return false;
            }
            if(licenseDesc != _r.licenseDesc && (licenseDesc == null || _r.licenseDesc == null || !licenseDesc.equals(_r.licenseDesc)))
            {
                return false;
            }
            if(lastUpdate != _r.lastUpdate)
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
        // The type name is hashed first, then all ten fields. Adding a field to equals without
        // adding it here would still keep equal objects hashing alike, but dropping one here would
        // not break equality.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetLicenseResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, licenseType);
        __h = IceInternal.HashUtil.hashAdd(__h, licenseState);
        __h = IceInternal.HashUtil.hashAdd(__h, expireDate);
        __h = IceInternal.HashUtil.hashAdd(__h, userLimit);
        __h = IceInternal.HashUtil.hashAdd(__h, onlineLimit);
        __h = IceInternal.HashUtil.hashAdd(__h, mobileLimit);
        __h = IceInternal.HashUtil.hashAdd(__h, licenseDesc);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The shallow copy is fully independent here, because every field is a primitive or an
            // immutable String.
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
        // The write order is the wire format. For example, swapping userLimit and onlineLimit here
        // without doing the same in __read would silently exchange their values at the other end.
        __os.writeInt(retCode);
        __os.writeInt(corpID);
        __os.writeString(licenseType);
        __os.writeString(licenseState);
        __os.writeLong(expireDate);
        __os.writeInt(userLimit);
        __os.writeInt(onlineLimit);
        __os.writeInt(mobileLimit);
        __os.writeString(licenseDesc);
        __os.writeLong(lastUpdate);
    }

    /**
     * Each read consumes exactly the width the matching write produced: four bytes for readInt and
     * eight for readLong. Strings are decoded as their stream encoding dictates.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        corpID = __is.readInt();
        licenseType = __is.readString();
        licenseState = __is.readString();
        expireDate = __is.readLong();
        userLimit = __is.readInt();
        onlineLimit = __is.readInt();
        mobileLimit = __is.readInt();
        licenseDesc = __is.readString();
        lastUpdate = __is.readLong();
    }

    public static final long serialVersionUID = -1468741094L;
}
